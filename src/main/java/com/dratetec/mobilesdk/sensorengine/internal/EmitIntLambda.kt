package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Emits the captured value to the collector.
 */
internal class EmitIntLambda(private val flow: kotlinx.coroutines.flow.FlowCollector<Int>, private val value: Int) {
    suspend operator fun invoke() {
        // The value is fixed at construction, so every call emits the same Int.
        flow.emit(value)
    }
}
