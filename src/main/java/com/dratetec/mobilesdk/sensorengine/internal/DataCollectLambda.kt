/*
 * Handles one BaseData item for a FilterProcessor. It casts the argument to BaseData, reads the
 * processor's current configState as a FilterEngineStateConfiguration, and passes both to
 * FilterProcessor.processWithLogging. Each invocation creates its own instance holding the item in
 * value, so items handled in parallel do not overwrite each other.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterEngineStateConfiguration
import app.sensor.FilterProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class DataCollectLambda(
    private val owner: FilterProcessor,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<BaseData?, Continuation<Any?>, Any?> {

    var label: Int = 0

    private var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = DataCollectLambda(owner, completion as Continuation<Any?>)
        lambda.value = value
        return lambda
    }

    override fun invoke(p1: BaseData?, p2: Continuation<Any?>): Any? {
        val lambda = DataCollectLambda(owner, p2)
        lambda.value = p1
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // The parameter is nullable but this cast is not, so a null item throws
                // NullPointerException here. The next cast throws ClassCastException if
                // configState holds any other type, and configState is read once per item.
                val data = value as BaseData
                val processor = owner
                val config = processor.configState.value as FilterEngineStateConfiguration
                label = 1
                if (FilterProcessor.processWithLogging(processor, data, config, this) === COROUTINE_SUSPENDED) {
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
