/*
 * Emits one HeartbeatTrigger, built from the stored reason and push data, into the source's
 * triggerFlow. A new trigger object is built on each invoke, always from the same two values.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatPushData
import app.sensor.HeartbeatTrigger
import app.sensor.HeartbeatTrigger2

internal fun interface WrappedEventSendLambda {
    suspend fun invoke()
}

internal class WrappedEventSendLambdaImpl(
    private val source: HeartbeatTrigger2,
    private val reason: HeartbeatReason,
    private val pushData: HeartbeatPushData
) : WrappedEventSendLambda {
    override suspend fun invoke() {
        source.triggerFlow.emit(
            HeartbeatTrigger(
                reason,
                pushData
            )
        )
    }
}
