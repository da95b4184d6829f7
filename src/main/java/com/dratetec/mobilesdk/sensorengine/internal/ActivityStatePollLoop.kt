package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineComponent2
import app.sensor.SuspendTask
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Runs the SuspendTask from owner.suspendTaskProvider once, then completes. The first lambda
 * argument is ignored.
 */
class ActivityStatePollLoop(
    val owner: SensorEngineComponent2, cont: Continuation<Any?>?,
) : SuspendLambda(
    2, cont,
), Function2 {
    
    var label: Int = 0
    
    override fun create(p: Any?, completion: Continuation<*>): Continuation<*> {
        return ActivityStatePollLoop(owner, completion as Continuation<Any?>)
    }
    
    override fun invoke(p: Any?, p2: Any?): Any? {
        return ActivityStatePollLoop(owner, p2 as Continuation<Any?>).invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // A provider value that is not a SuspendTask fails this cast.
                val suspendTask = owner.suspendTaskProvider.get() as SuspendTask
                // This is set before execute, so a suspended task resumes into branch 1. That
                // branch only rethrows a failure and returns.
                label = 1
                if (suspendTask.execute(this) === singletons) return singletons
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
