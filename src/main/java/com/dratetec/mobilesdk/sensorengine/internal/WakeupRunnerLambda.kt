/*
 * Suspend lambda that builds one flow from the owner's effective configuration and from the manual
 * state observed under the WakeupActivityManager name. It passes that flow, with a function
 * reference to the owner's runWithErrorHandling, to FlowKt.m. Each source is wrapped in
 * TransformingFlow3, the two are joined by m0_2 with a BooleanAndCombiner, and the result goes
 * through FlowKt.u. State 0 builds and starts this chain, and state 1 only checks the resumed
 * result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.m0_2
import kotlin.jvm.functions.Function2
import app.sensor.TransformingFlow3

class WakeupRunnerLambda(
    val owner: ActivityTransitionManager2, cont: Continuation<Any?>?,
) : SuspendLambda(
    2, cont,
), Function2 {
    
    var label: Int = 0
    
    override fun create(p: Any?, completion: Continuation<*>): Continuation<*> {
        // The first argument is ignored, and only owner is kept.
        return WakeupRunnerLambda(owner, completion as Continuation<Any?>)
    }
    
    override fun invoke(p: Any?, p2: Any?): Any? {
        return WakeupRunnerLambda(owner, p2 as Continuation<Any?>).invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val configFlow = TransformingFlow3(
                    owner.sdkConfiguration.getEffectiveConfig(), 7,
                )
                val wakeupStateFlow = TransformingFlow3(owner.manualStateManager.observeState("WakeupActivityManager"), 10)
                val combiner = BooleanAndCombiner(3, null)
                val combine = FlowKt.u(
                    m0_2(configFlow, wakeupStateFlow, combiner),
                )
                // The JVM descriptor names a method that takes a Boolean and a Continuation and
                // returns Object.
                val function =
                    ToggleFunctionReference(2, owner, ActivityTransitionManager2::class.java, "runWithErrorHandling", "runWithErrorHandling(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
                // label is set first, so a suspension resumes into state 1 instead of rebuilding
                // the chain.
                label = 1
                if (FlowKt.m(
                        combine, function,
                        this,
                    ) === singletons
                ) return singletons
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
