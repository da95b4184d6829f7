/*
 * Passes null to the mapper's emit, returning its result as Any.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UiTupleMapper

/**
 * Resumes UiTupleMapper.emit.
 */
internal class EmitContinuation4(private val mapper: UiTupleMapper) {
  suspend fun invokeSuspend(): Any = mapper.emit(null)
}
