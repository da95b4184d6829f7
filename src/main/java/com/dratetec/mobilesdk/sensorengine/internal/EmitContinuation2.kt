/*
 * Passes null to the collector's emit and returns that call's result as Any.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceEventCollector

/** Resumes GeofenceEventCollector.emit. */
internal class EmitContinuation2(private val geofence: GeofenceEventCollector) {
  suspend fun invokeSuspend(): Any = geofence.emit(null)
}
