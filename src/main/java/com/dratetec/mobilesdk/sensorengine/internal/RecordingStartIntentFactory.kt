/*
 * Builds a broadcast PendingIntent that, when sent, delivers the start-foreground action to
 * RecordingServiceStarterReceiver.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import android.content.Intent
import app.sensor.ForegroundRestartGeofenceManager
import app.sensor.PendingIntentFlags
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver

class RecordingStartIntentFactory(private val contextHolder: ForegroundRestartGeofenceManager) {
    fun create(): PendingIntent {
        // FLAG_UPDATE_CURRENT combined with the platform mutability flag
        val flags = 0x8000000 or PendingIntentFlags.flagMutability
        // setClass makes the intent explicit, so the broadcast reaches only that receiver class.
        val intent = Intent()
            .setAction("com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND")
            .setClass(contextHolder.context, RecordingServiceStarterReceiver::class.java)
        // With request code 0 and an intent that has the same action and class each time, repeated
        // calls match the existing PendingIntent rather than creating separate ones.
        return PendingIntent.getBroadcast(contextHolder.context, 0, intent, flags)
    }
}
