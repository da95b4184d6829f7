package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModeStateFactory
import kotlinx.coroutines.flow.emitAll

/**
 * On a flow error, emits everything from the handler's flow instead.
 */
internal class FlowErrorLambda(private val handler: ModeStateFactory) {
    /**
     * The error is never inspected, so every failure falls back to the same replacement flow.
     */
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, error: Throwable) {
        val orDefault = handler.stateChanger.events()
        collector.emitAll(orDefault)
    }
}
