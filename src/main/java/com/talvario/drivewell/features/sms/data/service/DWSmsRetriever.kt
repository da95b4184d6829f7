package com.talvario.drivewell.features.sms.data.service

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Listens for the verification SMS through the Play services SMS retriever.
 */
interface DWSmsRetriever {

    /** Each received SMS text (null when the broadcast carried none). */
    val smsMessage: ReceiveChannel<String?>

    fun startRetrievingSms()

    fun stopRetrievingSms()
}
