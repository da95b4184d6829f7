/*
 * Suspends until the controller's sensor playback is available, then returns its playback status.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPlaybackController

class PlaybackStatusGetter(private val source: SensorPlaybackController) {
    suspend fun run() = source.awaitSensorPlayback().playbackStatus
}
