/*
 * Groups the settings a sensor engine is configured with into one data class, so copy() can change
 * a single setting.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode

/**
 * Only baseUrl is required; playback defaults to NONE, mode to TrueMotion(false), and uploads to a
 * default-constructed SensorEngineUploadConfiguration.
 */
data class SensorEngineConfiguration(
    val baseUrl: String,
    val sensorEnginePlaybackMode: SensorEnginePlaybackMode = SensorEnginePlaybackMode.NONE,
    val sensorEngineMode: SensorEngineMode = SensorEngineMode.TrueMotion(false),
    val sensorEngineUploadConfiguration: SensorEngineUploadConfiguration = SensorEngineUploadConfiguration()
)
