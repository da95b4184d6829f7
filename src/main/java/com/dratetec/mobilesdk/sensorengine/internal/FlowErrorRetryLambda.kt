package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModeStateFactory
import kotlinx.coroutines.flow.emitAll

/**
 * On a flow error, emits everything from the handler's flow instead.
 */
internal class FlowErrorRetryLambda(private val handler: ModeStateFactory) {
    /**
     * The error is ignored, and the collector receives the whole handler flow as the fallback.
     */
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, error: Throwable) {
        val orDefault = handler.stateChanger.events()
        collector.emitAll(orDefault)
    }
}
