/*
 * Transforms an upstream flow for a downstream FlowCollector. The body gets the downstream as its
 * argument and collects the captured flow through a GeofenceEventCollector that also holds the
 * mapper, config and policy. invoke goes through create, which stores the downstream in value,
 * then runs the body from label 0. A suspension in collect is resumed in branch 1.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceCollector
import app.sensor.GeofenceConfig
import app.sensor.GeofenceEventCollector
import app.sensor.LocationFix
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectTransformLambda(
    private val flow: Flow,
    completion: Continuation<Any?>?,
    private val mapper: GeofenceCollector,
    private val config: GeofenceConfig,
    private val policy: LocationFix,
) : SuspendLambda(2, completion), Function2<FlowCollector, Continuation<Any?>, Any?> {

    var label: Int = 0

    /**
     * Holds the argument given to create between construction and the first run, where it is read
     * once at label 0.
     */
    private var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CollectTransformLambda(flow, completion as Continuation<Any?>, mapper, config, policy)
        lambda.value = value
        return lambda
    }

    override fun invoke(p1: FlowCollector, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as CollectTransformLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // This throws ClassCastException if the stored argument is not an FlowCollector.
                val downstream = value as FlowCollector
                val upstream = flow
                val collector = GeofenceEventCollector(mapper, config, policy, downstream)
                label = 1
                // The body finishes only after upstream collection ends, either at once or after a
                // resume, and an exception from collect propagates out.
                if (upstream.collect(collector, this) === COROUTINE_SUSPENDED) {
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
