package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DrivingConfigFlow
import app.sensor.StartStopEmitter
import kotlinx.coroutines.flow.Flow

/**
 * Collects the source flow into the given collector through an emitter.
 */
internal class CollectTransformLambda2(private val source: Flow<Any?>, private val transform: DrivingConfigFlow) {
    /**
     * A new StartStopEmitter is built on each call; only the transform is shared between calls.
     */
    suspend operator fun invoke(item: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        source.collect(StartStopEmitter(item, transform))
    }
}
