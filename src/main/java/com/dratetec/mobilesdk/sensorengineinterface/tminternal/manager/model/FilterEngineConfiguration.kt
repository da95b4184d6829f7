/*
 * Immutable value of six on/off flags, an optional JSON tree string and a default sample rate.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model

data class FilterEngineConfiguration
        (
    val enableGyro: Boolean,
    val enableMag: Boolean,
    val enablePressure: Boolean,
    val enableGrav: Boolean,
    val enableQuat: Boolean,
    val enableRawData: Boolean,
    val jsonTree: String?,
    val defaultSampleRate: Int)
