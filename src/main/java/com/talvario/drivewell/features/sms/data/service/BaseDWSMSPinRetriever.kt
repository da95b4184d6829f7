/*
 * Pulls a PIN out of SMS text with a regex supplied by the subclass; any error while compiling or
 * matching is logged and yields null.
 */
package com.talvario.drivewell.features.sms.data.service

import com.talvario.sdk.CLog

import java.util.regex.Pattern

abstract class BaseDWSMSPinRetriever(private val smsPinRegexPattern: String) : SMSPinRetriever {

    override fun retrievePinFromSms(smsMessage: String): String? {
        return try {
            val pattern = Pattern.compile(smsPinRegexPattern)
            val matcher = pattern.matcher(smsMessage)
            // group() returns the whole first match, so the pattern alone decides what counts as
            // the PIN.
            if (matcher.find()) matcher.group() else null
        } catch (e: Exception) {
            CLog.e(TAG, "Unable to retrieve Pin from SMS: $this", e)
            null
        }
    }

    companion object {
        private const val TAG = "BaseDWSMSPinRetriever"
    }
}
