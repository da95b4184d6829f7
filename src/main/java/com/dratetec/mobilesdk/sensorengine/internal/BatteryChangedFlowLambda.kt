/*
 * Reads the intent for the BATTERY_CHANGED action from the owner's intentReader and emits it into
 * the FlowCollector passed as this lambda's first argument. create and invoke both build a fresh
 * instance that keeps that argument in collector. invokeSuspend is a two-state machine on label:
 * state 0 reads and emits, and state 1 only finishes after a suspended emit resumes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BatteryStateSource
import android.content.Intent
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.functions.Function2

class BatteryChangedFlowLambda(
    val owner: BatteryStateSource, cont: Continuation<Any?>?,
) : SuspendLambda(
    2, cont,
), Function2<Any?, Any?, Any?> {
    
    var label: Int = 0
    
    override fun create(p: Any?, completion: Continuation<*>): Continuation<*> {
        val lambda = BatteryChangedFlowLambda(owner, completion as Continuation<Any?>)
        lambda.collector = p
        return lambda
    }
    
    /**
     * Unlike create, this starts the new instance at once and returns either its result or
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(p: Any?, p2: Any?): Any? {
        val lambda = BatteryChangedFlowLambda(owner, p2 as Continuation<Any?>)
        lambda.collector = p
        return lambda.invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val flowCollector = collector as FlowCollector<Any?>
                val intent: Intent? = owner.intentReader.read("android.intent.action.BATTERY_CHANGED")
                // A null intent skips emit entirely, so the collector sees no value and the lambda
                // finishes without suspending.
                if (intent != null) {
                    label = 1
                    // label moves to 1 before emit, so a suspended emit resumes into state 1
                    // rather than reading the intent again.
                    if (flowCollector.emit(intent, this) === singletons) return singletons
                }
                Unit.a
            }
            
            1 -> {
                ResultKt.throwOnFailure(result)
                Unit.a
            }
            
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
    
    var collector: Any? = null
}
