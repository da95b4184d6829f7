/*
 * Suspend lambda that takes the owner's eventLogger as a SuspendDoneAction and calls its perform
 * method. invokeSuspend is a two-state machine on label: state 0 calls perform and returns
 * COROUTINE_SUSPENDED if perform suspends, and state 1 finishes after resumption.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SuspendDoneAction
import app.sensor.SensorEngineController
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class StartCollectLambda(
    val owner: SensorEngineController, cont: Continuation<Any?>?,
) : SuspendLambda(
    2, cont,
), Function2 {
    
    var label: Int = 0
    
    override fun create(p: Any?, completion: Continuation<*>): Continuation<*> {
        // The first argument is ignored; only owner is carried into the new instance.
        return StartCollectLambda(owner, completion as Continuation<Any?>)
    }
    
    override fun invoke(p: Any?, p2: Any?): Any? {
        return StartCollectLambda(owner, p2 as Continuation<Any?>).invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val suspendDoneAction: SuspendDoneAction = owner.eventLogger
                // label changes before perform, so a suspended perform resumes into state 1
                // instead of calling perform twice.
                label = 1
                if (suspendDoneAction.perform(this) === singletons) return singletons
                Unit.a
            }
            
            1 -> {
                ResultKt.throwOnFailure(result)
                Unit.a
            }
            
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
