/*
 * Keeps the suspended state of SensorEngineInitializer.start: on resume it stores the whole
 * Result, not its unwrapped value, and re-enters start with itself as the continuation. It also
 * carries a throwable field beside result and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StartContinuation(
  private val owner : SensorEngineInitializer,
  completion : Continuation<Any?>) :
  ContinuationImpl(completion){
  var throwable : Throwable? = null
  var result : Any? = null
  var label : Int = 0
  override fun invokeSuspend(
    result : Result<Any?>) : Any? {
    this.result = result
    // Flags the continuation as resumed before re-entering the state machine.
    label = label or Integer.MIN_VALUE
    return owner.start(null, null, this)
  }
}
