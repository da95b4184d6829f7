/*
 * Calls startPlaybackSuspend on the engine with a null argument, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlaybackEngine

internal class PlaybackStartContinuation(private val outer: PlaybackEngine) {
    suspend fun run() = outer.startPlaybackSuspend(null)
}
