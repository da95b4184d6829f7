/*
 * Calls enableEnhancedTripRecording with false on the delegate, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate

internal class TripRecordingContinuation(private val outer: RecordingManagerDelegate) {
    suspend fun run() = outer.enableEnhancedTripRecording(false)
}
