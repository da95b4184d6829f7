package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/**
 * The recording's configuration as ConfirmationState gives it (ConfigTupleBuilder builds it from
 * the effective SDK configuration, the session and the device).
 */
data class ConfigTuple(
    val effectiveConfig: Map<String, Any?>,
    val session_token: String,
    val tzOffset: String,
    val appVersion: String,
    val device: DeviceTuple,
    val timestamp: Long,
    val sdkReadiness: String,
    val isSessionStartPermitted: Int,
    val isSessionEndPermitted: Int,
)
