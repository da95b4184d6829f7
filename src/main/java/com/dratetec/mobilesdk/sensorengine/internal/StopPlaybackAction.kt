/*
 * Calls stopPlayback on whatever awaitSensorPlayback returns, so stopping waits until that call
 * has returned.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPlaybackController

internal class StopPlaybackAction(private val player: SensorPlaybackController) : suspend () -> Unit {
    override suspend fun invoke() {
        return player.awaitSensorPlayback().stopPlayback()
    }
}
