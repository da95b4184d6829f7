@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StartStopEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * This is the continuation implementation of the [StartStopEmitter] flow collection.
 *
 * @property owner the emitter whose emit call is resumed
 */
internal class PairEmitContinuation(
    val owner: StartStopEmitter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var response: Result<Any?> = Result.success(null)

    /**
     * These three start null; nothing in this class assigns them.
     */
    var spilledEmitter: StartStopEmitter? = null
    var spilledPair: Pair<*, *>? = null
    var spilledCollector: FlowCollector<*>? = null

    /**
     * Stores the result and re-enters owner's emit with this object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.response = result.value
        // Sets only the top bit, so label 3 becomes 0x80000003.
        label = label or Int.MIN_VALUE

        return owner.emit(null, this)
    }
}
