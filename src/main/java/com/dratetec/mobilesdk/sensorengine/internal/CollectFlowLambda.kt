/*
 * Collects the source's configChanges flow into a SwitchingFlowCollector built from 0 and the
 * recorder, as a coroutine body launched in a CoroutineScope. create and invoke copy the source
 * and recorder into a new instance, so each launch keeps its own state.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigRecorder
import app.sensor.ConfigSource
import app.sensor.SwitchingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class CollectFlowLambda(
    private val source: ConfigSource,
    private val sink: ConfigRecorder,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CollectFlowLambda(source, sink, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return CollectFlowLambda(source, sink, p2).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val changes = source.configChanges
                // A new collector is built on every run, so no collector is shared between
                // launches.
                val collector = SwitchingFlowCollector(0, sink)
                // label is set to 1 before collect so that a resume after suspension lands in
                // branch 1, where a failure from collect is rethrown.
                label = 1
                if (changes.collect(collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumed after the suspended call
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
