package com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback

import android.net.Uri

/**
 * Recording compares by identity, not URI; Off and Unavailable are single shared instances.
 */
sealed class SensorEngineSensorRecorderStatus {
    /**
     *
     * Recording is off
     *
     */
    object Off : SensorEngineSensorRecorderStatus()

    /**
     *
     * Recording is on, with URI of the recording
     *
     */
    class Recording(val uri: Uri) : SensorEngineSensorRecorderStatus()

    /**
     *
     * Recording is unavailable
     *
     */
    object Unavailable : SensorEngineSensorRecorderStatus()
}
