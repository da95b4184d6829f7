/*
 * Receives activity transition broadcasts, logs each transition event's type and activity type at
 * debug level, and then passes a user-activity wakeup reason to the shared component's activity
 * listener. A null intent or a missing result does not stop the handler: the log entry then
 * carries the text "null" instead of a list.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityTransitionResult
import com.dratetec.mobilesdk.sensorengine.internal.WakeupReason
import app.sensor.SharedLogger
import app.sensor.SensorUtils

internal class WakeupActivityReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val result: ActivityTransitionResult? = intent?.let { ActivityTransitionResult.extractResult(it) }

        val activities: List<String>? = result?.transitionEvents?.map { event ->
            "{transitionType=${event.transitionType}, activityType=${event.activityType}}"
        }
        SharedLogger.logger.debug(
            "WakeupActivityReceiver",
            "WakeupActivityReceiver activity transition",
            mapOf("result" to activities.toString()),
            null
        )

        // Runs on every broadcast, whether or not a transition result was extracted; it is skipped
        // only when no component has been published to SensorUtils.
        SensorUtils.sharedInstance?.getActivityListener()?.setListener(WakeupReason.USER_ACTIVITY)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
