/*
 * A no-argument callback that sets the playback controller's status to Off each time it is
 * invoked, so it fits wherever a () -> Unit is expected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorPlaybackController
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus

internal class PlaybackOffAction(private val playback: SensorPlaybackController) : () -> Unit {
    override fun invoke() {
        playback.playbackStatus.value = SensorEngineSensorPlaybackStatus.Off
    }
}
