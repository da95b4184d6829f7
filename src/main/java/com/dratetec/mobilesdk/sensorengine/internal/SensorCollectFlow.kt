/*
 * Flow body for a SensorCollector that first emits a CollectorStopData built from the owner's
 * runtime class, then passes the collector to j_2.v with a flow that r0_2 builds from a
 * ForeverSuspendLambda. State 0 emits the marker, 1 resumes after that emit, and 2 resumes after
 * j_2.v and ends with Unit. The collector lives in value only across the first suspension.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.flow.r0_2

class SensorCollectFlow(
    private val owner: SensorCollector,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<FlowCollector<Any?>, Continuation<Any?>, Any?> {

    var label: Int = 0

    /**
     * The FlowCollector argument is stored here by create or invoke and reused to carry the
     * collector over the emit suspension.
     */
    private var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = SensorCollectFlow(owner, completion as Continuation<Any?>)
        lambda.value = value
        return lambda
    }

    override fun invoke(p1: FlowCollector<Any?>, p2: Continuation<Any?>): Any? {
        val lambda = SensorCollectFlow(owner, p2)
        lambda.value = p1
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val collector: FlowCollector<Any?>
        when (label) {
            0 -> {
                result.getOrThrow()
                // This throws ClassCastException if the stored argument is not an FlowCollector.
                @Suppress("UNCHECKED_CAST")
                collector = value as FlowCollector<Any?>
                // owner::class is the runtime class, so each SensorCollector subclass puts its own
                // class in the marker.
                val data = CollectorStopData(owner::class)
                value = collector
                label = 1
                if (collector.emit(data, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumed after the stop marker was emitted
            1 -> {
                @Suppress("UNCHECKED_CAST")
                collector = value as FlowCollector<Any?>
                // The emit result is checked only after the collector is restored, so a failed
                // emit is rethrown here before j_2.v runs.
                result.getOrThrow()
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        owner.javaClass
        val block = ForeverSuspendLambda(2, null)
        val neverEnding = r0_2(block)
        // Cleared before label moves to 2, so this object holds no collector during the second
        // call.
        value = null
        label = 2
        if (j_2.v(collector, neverEnding, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
