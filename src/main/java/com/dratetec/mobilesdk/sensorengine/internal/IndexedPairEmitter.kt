package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StartStopTuple2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class IndexedPairEmitter(
    private val flow: FlowCollector<Pair<StartStopTuple2, Int>>,
    private val key: StartStopTuple2,
    private val counter: Ref.IntRef
) {

    /**
     * Emits before incrementing, so a counter starting at 0 pairs the first key with 0. If emit
     * throws, the counter does not change.
     */
    suspend fun run() {
        flow.emit(key to counter.element)
        counter.element++
    }
}
