/*
 * Immutable value wrapping a single event string; equality compares only that string.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model

data class SensorEngineCrashPrediction(
    val event:String
)
