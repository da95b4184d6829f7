/*
 * Immutable value carrying a single id string; two instances are equal when ids match.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model

data class SensorEngineHeartbeatPushData(
    val id: String
)
