package com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback

import android.net.Uri

/**
 * Sealed, so a when over these three states needs no else; Playing compares by identity, not URI.
 */
sealed class SensorEngineSensorPlaybackStatus {
    /**
     *
     * Playback of a recording is off
     *
     */
    object Off : SensorEngineSensorPlaybackStatus()

    /**
     *
     * Playback of a recording is on, with URI of the recording
     *
     */
    class Playing(val uri: Uri) : SensorEngineSensorPlaybackStatus()

    /**
     *
     * Playback is unavailable
     *
     */
    object Unavailable : SensorEngineSensorPlaybackStatus()
}
