/*
 * Starts an upload by calling forceUpload on the manager's delegate.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingRecordingManager

internal suspend fun ForceUploadLambda(manager: DelegatingRecordingManager) {
    manager.delegate.forceUpload()
}
