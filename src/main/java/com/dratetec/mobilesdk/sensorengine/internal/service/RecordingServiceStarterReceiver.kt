package com.dratetec.mobilesdk.sensorengine.internal.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.SensorUtils

/**
 * Receives ACTION_START_FOREGROUND (sent locally by ForegroundServiceController, or through the
 * activity-transition PendingIntent) and asks the engine's service lifecycle to start the
 * foreground service. Does nothing until the engine component is published.
 */
class RecordingServiceStarterReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SensorUtils.sharedInstance?.getLifecycle()?.start()
    }
}
