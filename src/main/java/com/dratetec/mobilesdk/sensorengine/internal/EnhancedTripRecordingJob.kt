/*
 * Passes the enhanced trip recording flag unchanged to the delegate recording manager.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingRecordingManager

internal suspend fun DelegatingRecordingManager.enhancedTripRecordingJob(enabled: Boolean) {
    delegate.enableEnhancedTripRecording(enabled)
}
