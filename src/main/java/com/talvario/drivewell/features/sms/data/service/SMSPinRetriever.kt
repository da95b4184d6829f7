package com.talvario.drivewell.features.sms.data.service

/**
 * Finds the PIN in a received SMS text.
 */
interface SMSPinRetriever {

    /** The PIN in [smsMessage], or null when there is none. */
    fun retrievePinFromSms(smsMessage: String): String?
}
