package com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * Plays a recorded trip back into the SensorEngine.
 */
interface SensorEngineSensorPlayback {
    /**
     * Provides a flow of the playback status.
     */
    val playbackStatus: Flow<SensorEngineSensorPlaybackStatus>

    /**
     * Provides a flow of the errors raised during playback.
     */
    val playbackErrors: Flow<Throwable>

    /**
     * Starts playing back the recording at uri.
     */
    fun startPlayback(uri: Uri)

    /**
     * Stops the playback.
     */
    fun stopPlayback()
}
