/*
 * Calls emit on the outer battery flow with null, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BatteryChangedFlow

internal class EmitContinuation8(private val outer: BatteryChangedFlow) {
    suspend fun run() = outer.emit(null)
}
