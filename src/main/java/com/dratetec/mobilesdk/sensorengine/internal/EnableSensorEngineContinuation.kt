/*
 * Suspension state for owner.enableSensorEngine. On resume the incoming value goes to result2, not
 * result, label gets its sign bit, and enableSensorEngine is called again with false and this
 * object. The mutex, source, locked and result slots are not read or written here.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RestartingSensorEngine
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class EnableSensorEngineContinuation(
    val owner: RestartingSensorEngine, cont: Continuation<Any?>?,
) : ContinuationImpl(cont) {
    
    var result: Any? = null
    var mutex: Mutex? = null
    var source: RestartingSensorEngine? = null
    var locked: Boolean = false
    var result2: Any? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Any?): Any? {
        this.result2 = result
        // sign bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return owner.enableSensorEngine(false, this)
    }
}
