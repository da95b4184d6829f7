/*
 * Answers whether a drive is under way by resolving the recording manager afresh on each call and
 * asking it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate

class DrivingStateQuery(
    private val recordingProvider: RecordingManagerDelegate
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean =
        recordingProvider.resolveRecordingManager().isDriving()
}
