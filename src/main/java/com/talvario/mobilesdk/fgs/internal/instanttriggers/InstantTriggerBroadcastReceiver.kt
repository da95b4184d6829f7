/*
 * Receives the broadcast fired through the PendingIntent built in the companion, logs a best-guess
 * label for its source, and forwards the intent to the receiver returned by FgsComponentAccessor.
 * Any throwable raised while forwarding is logged and not rethrown.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.fgs.internal.FgsComponentAccessor
import com.google.android.gms.location.GeofencingEvent

internal class InstantTriggerBroadcastReceiver : BroadcastReceiver() {
    private val log =
        logger("FGS.InstantTriggerBroadcastReceiver")

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            log.i("Instant trigger broadcast", mapOf("src" to debugSrc(intent)))
            FgsComponentAccessor.instantTriggerReceiver().onReceive(intent)
        } catch (t: Throwable) {
            log.e("Instant trigger broadcast failed", throwable = t)
        }
    }

    // Must stay safe to apply when inbound intents are uncertain.
    private fun debugSrc(intent: Intent?): String = try {
        // Activity-transition extras are checked before geofence parsing, so an intent carrying
        // both is labelled "Uat"; neither gives "Unknown", and a parse exception gives "Error".
        when {
            intent?.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT") == true -> "Uat"
            intent?.let { GeofencingEvent.fromIntent(it) } != null -> "Geofence"
            else -> "Unknown"
        }
    } catch (_: Throwable) {
        "Error"
    }

    companion object {
        @JvmField
        val FLAG_MUTABLE_INTENT = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0

        /**
         * The fixed request code 0 and explicit component intent make every call resolve to the
         * same PendingIntent, with FLAG_UPDATE_CURRENT reusing it.
         */
        fun getPendingIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, InstantTriggerBroadcastReceiver::class.java),
            FLAG_MUTABLE_INTENT or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
