/*
 * Suspends while the owner's source configuration refreshes permissions for the value c_2.t builds
 * from the activity recognition permission.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelayedFlowDecorator
import com.bumptech.glide.c_2

class ActivityRecognitionPermissionRequest(private val owner: DelayedFlowDecorator) {

    suspend fun run() {
        owner.sourceConfig.refreshPermissions(
            c_2.t(android.Manifest.permission.ACTIVITY_RECOGNITION)
        )
    }
}
