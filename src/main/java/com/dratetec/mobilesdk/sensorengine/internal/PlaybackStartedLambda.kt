/*
 * Starts playback of the status URI when the status is Playing, and ignores every other status.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlaybackEngine

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus

class PlaybackStartedLambda(private val owner: PlaybackEngine) {
    suspend fun invoke(status: SensorEngineSensorPlaybackStatus) {
        // The smart cast exposes uri.
        if (status is SensorEngineSensorPlaybackStatus.Playing) {
            owner.startPlaybackSuspend(status.uri)
        }
    }
}
