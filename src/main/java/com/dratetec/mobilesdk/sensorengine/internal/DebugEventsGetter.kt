/*
 * Suspends until the debug info state loads, then returns its events.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDebugInfo

internal class DebugEventsGetter(private val source: SensorDebugInfo) {
    suspend fun run() = source.loadState().events
}
