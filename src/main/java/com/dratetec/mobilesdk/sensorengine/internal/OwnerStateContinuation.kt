/*
 * Holds the suspended state of DatabaseHeartbeatStore.saveHeartbeats, including a spilled store
 * and error, and on resumption stores the result and calls saveHeartbeats with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DatabaseHeartbeatStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [DatabaseHeartbeatStore.saveHeartbeats].
 */
internal class OwnerStateContinuation(
    val owner: DatabaseHeartbeatStore,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * Neither spilled field is written in this class; they are public so other code can set and
     * read them.
     */
    var spilledStore: DatabaseHeartbeatStore? = null
    var spilledError: Throwable? = null
    var response: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.response = result.value
        // The top bit of label is set on every resume; the low bits keep their value.
        label = label or Int.MIN_VALUE

        // Re-enters the suspended call so that it resumes from its saved state.
        return owner.saveHeartbeats(null, this)
    }
}
