package com.talvario.drivewell.features.sms.data.service

/** Receives what the SMS retriever broadcast delivered: the message text, or an error. */
interface SmsListener {
    fun onSmsReceived(message: String?)
    fun onSmsReceiveError(errorMessage: String?)
}
