/*
 * Keeps a suspended ExternalDiagnosticsSinkAdapter.pushEvent call; the event is not passed again
 * on wake-up, since pushEvent is re-entered with a null argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ExternalDiagnosticsSinkAdapter
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PushEventContinuation2(private val queue: ExternalDiagnosticsSinkAdapter,  completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        /**
         * Never set here; pushEvent is left to fill it.
         */
        var event: SensorEngineExternalDiagnosticEvent? = null
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return queue.pushEvent(null, this)
        }
    }
