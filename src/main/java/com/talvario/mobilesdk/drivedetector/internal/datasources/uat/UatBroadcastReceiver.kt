/*
 * Receives activity transition broadcasts and hands each intent to the receiver that DdInitializer
 * provides. getPendingIntent builds the intent that points these broadcasts at this class.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer
import com.talvario.mobilesdk.drivedetector.internal.util.FLAG_MUTABLE_INTENT
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

class UatBroadcastReceiver : BroadcastReceiver() {
    private val log = logger("DD.UatBroadcastReceiver")

    companion object {
        // Request code 0 with FLAG_UPDATE_CURRENT means each call yields the same PendingIntent
        // for this receiver, with its extras updated, rather than a new one.
        fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, UatBroadcastReceiver::class.java)
            return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Any Throwable is logged and swallowed, so a failure never escapes onReceive.
        try {
            log.i("Uat broadcast", intent?.let { UatBroadcastReceiverKt.asCallSite(it) } ?: emptyMap())
            DdInitializer.getUatReceiver().onReceive(intent)
        } catch (e: Throwable) {
            log.e("Uat broadcast failed", throwable = e)
        }
    }
}
