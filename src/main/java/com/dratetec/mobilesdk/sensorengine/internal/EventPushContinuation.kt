/*
 * Wraps one suspend call that pushes null onto the held EventBus.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EventBus

fun interface EventPushContinuation {
    suspend fun pushEvent()
}

internal class EventPushContinuationImpl(
    private val eventBus: EventBus
) : EventPushContinuation {
    override suspend fun pushEvent() {
        eventBus.pushEvent(null)
    }
}
