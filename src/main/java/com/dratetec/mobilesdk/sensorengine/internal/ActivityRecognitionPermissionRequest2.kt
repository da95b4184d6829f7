/*
 * Asks the source's config to refresh permissions for the activity recognition permission, passed
 * through c_2.t, each time run is awaited.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.Manifest
import app.sensor.DelayedFlowDecorator
import com.bumptech.glide.c_2

class ActivityRecognitionPermissionRequest2(private val source: DelayedFlowDecorator) {
    suspend fun run() {
        source.sourceConfig.refreshPermissions(
            c_2.t(Manifest.permission.ACTIVITY_RECOGNITION)
        )
    }
}
