/*
 * Builds the pending broadcast that targets the recording service starter receiver with the
 * start-foreground action.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import android.content.Intent

import app.sensor.ActivityTransitionManager
import app.sensor.PendingIntentFlags

import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver

internal class ForegroundStartPendingIntent(
    private val holder: ActivityTransitionManager
) : Function0<PendingIntent> {
    override fun invoke(): PendingIntent {
        val context = holder.context
        // With FLAG_UPDATE_CURRENT and request code 0, repeated calls match and reuse one pending
        // intent instead of creating new ones; the mutability flag comes from a shared setting.
        val flags = PendingIntentFlags.flagMutability or
                PendingIntent.FLAG_UPDATE_CURRENT
        val intent = Intent()
            .setAction("com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND")
            .setClass(context, RecordingServiceStarterReceiver::class.java)
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }
}
