/*
 * Builds the broadcast PendingIntent that delivers wakeups to WakeupActivityReceiver, using the
 * holder's context.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import android.content.Intent
import app.sensor.ActivityTransitionManager2
import app.sensor.PendingIntentFlags
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupActivityReceiver

internal class WakeupPendingIntentProvider(private val contextHolder: ActivityTransitionManager2) : () -> PendingIntent {
    override fun invoke(): PendingIntent {
        // Request code 0 and the same explicit intent match the existing PendingIntent, so
        // FLAG_UPDATE_CURRENT keeps it and replaces its extras.
        return PendingIntent.getBroadcast(
            contextHolder.context,
            0,
            Intent(contextHolder.context, WakeupActivityReceiver::class.java),
            PendingIntentFlags.flagMutability or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
