/*
 * Suspends until the controller's sensor playback is available, then returns its playback errors.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPlaybackController

class PlaybackErrorsCoroutine(private val source: SensorPlaybackController) {
    suspend fun run() = source.awaitSensorPlayback().playbackErrors
}
