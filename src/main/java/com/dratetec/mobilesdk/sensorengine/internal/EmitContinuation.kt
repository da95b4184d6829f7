/*
 * Calls the filter's emit with null and hands back whatever it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupPreferenceFilter

/** Resumes WakeupPreferenceFilter.emit. */
internal class EmitContinuation(private val filter: WakeupPreferenceFilter) {
  suspend fun invokeSuspend(): Any = filter.emit(null)
}
