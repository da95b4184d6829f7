/*
 * Handles any broadcast by logging it and then stopping the engine through the shared component's
 * start/stop control; if no component has been published yet, it only logs.
 */
package com.dratetec.mobilesdk.sensorengine.internal.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.SharedLogger
import app.sensor.SensorUtils

internal class StartReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SharedLogger.logger.info("StartReceiver", "StartReceiver invoked", emptyMap(), null)
        SensorUtils.sharedInstance?.getStartStopControl()?.stop()
    }
}
