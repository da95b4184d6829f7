package com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * Records the sensor data of a trip for later playback.
 */
interface SensorEngineSensorRecorder {
    /**
     * Provides a flow of the recorder status.
     */
    val recordingStatus: Flow<SensorEngineSensorRecorderStatus>

    /**
     * Provides a flow of the errors raised during recording.
     */
    val recordingErrors: Flow<Throwable>

    /**
     * Starts recording into the location at uri.
     */
    fun startRecording(uri: Uri)

    /**
     * Stops the recording.
     */
    fun stopRecording()
}
