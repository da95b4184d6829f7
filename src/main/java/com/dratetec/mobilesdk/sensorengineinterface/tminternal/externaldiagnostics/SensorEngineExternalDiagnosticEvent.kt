/*
 * Pairs one diagnostic key and value with its eventMillis timestamp.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics

data class SensorEngineExternalDiagnosticEvent(
    val eventMillis: Long,
    val key: String,
    val value: String

)
