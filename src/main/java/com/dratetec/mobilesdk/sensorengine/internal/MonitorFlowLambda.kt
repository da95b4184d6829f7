/*
 * Suspend lambda that hands the owner's playbackStatus, together with a new PlaybackFlowHandler
 * for that owner, to FlowKt.m. invokeSuspend is a two-state machine on label: state 0 makes the
 * call, and state 1 only checks the resumed result. The lambda therefore completes once FlowKt.m
 * returns or its suspension resumes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlaybackEngine
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowKt
import kotlin.jvm.functions.Function2

class MonitorFlowLambda(
    val owner: PlaybackEngine, cont: Continuation<Any?>?,
) : SuspendLambda(
    2, cont,
), Function2 {
    
    var label: Int = 0
    
    override fun create(p: Any?, completion: Continuation<*>): Continuation<*> {
        // The first argument is dropped; create and invoke both build an instance that needs only
        // owner.
        return MonitorFlowLambda(owner, completion as Continuation<Any?>)
    }
    
    override fun invoke(p: Any?, p2: Any?): Any? {
        return MonitorFlowLambda(owner, p2 as Continuation<Any?>).invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val stateFlow = owner.playbackStatus
                val handler = PlaybackFlowHandler(owner, null)
                // label is set before the call, so a suspension resumes into state 1 rather than
                // repeating the call.
                label = 1
                if (FlowKt.m(stateFlow, handler, this) === singletons) return singletons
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
