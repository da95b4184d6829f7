/*
 * Forwards a location fix only when both latitude and longitude are non-zero; a fix with either
 * coordinate exactly 0.0 is dropped.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class NonZeroLocationFilter(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val location = value as LocationFix
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            upstream.emit(value)
        }
    }
}
