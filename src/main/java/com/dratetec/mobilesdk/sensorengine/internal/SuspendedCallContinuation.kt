/*
 * Suspension state for HeartbeatCollector2.collectHeartbeat. Each resume stores the value in
 * result, sets the sign bit of state and calls the static collectHeartbeat with owner, a null
 * second argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatCollector2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendedCallContinuation(
    val owner: HeartbeatCollector2,
    cont: Continuation<Any?>?,
): ContinuationImpl(cont) {
    
    var result: Any? = null
    var source: HeartbeatCollector2? = null
    var state: Int = 0
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks the call as a resumption
        this.state = this.state or Int.MIN_VALUE
        return HeartbeatCollector2.collectHeartbeat(owner, null, this)
    }
}
