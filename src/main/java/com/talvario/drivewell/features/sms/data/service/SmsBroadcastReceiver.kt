/*
 * Receives SMS Retriever broadcasts and forwards them to one registered SmsListener. A SUCCESS
 * status passes on the message text, which may be null, and a TIMEOUT status reports the error
 * "Timeout". Any other or missing status is ignored.
 */
package com.talvario.drivewell.features.sms.data.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.talvario.drivewell.common.util.getParcelableSafe
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Holds only the latest listener: each registerListener call replaces the previous one, and
     * broadcasts that arrive before registration are dropped.
     */
    private var smsListener: SmsListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.getParcelableSafe(
                SmsRetriever.EXTRA_STATUS,
                Status::class.java
            )

            when (smsRetrieverStatus?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val messageText = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    smsListener?.onSmsReceived(messageText)
                }
                CommonStatusCodes.TIMEOUT -> {
                    smsListener?.onSmsReceiveError("Timeout")
                }
            }
        }
    }

    fun registerListener(listener: SmsListener) {
        this.smsListener = listener
    }

}
