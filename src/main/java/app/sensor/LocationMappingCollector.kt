/*
 * Adapts a collector of LocationFix: each fix becomes LocationData via mapper.converter and is
 * emitted downstream.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class LocationMappingCollector(
    val downstream: FlowCollector<Any?>,
    val mapper: LocationFlowProvider,
) : FlowCollector<LocationFix> {
    override suspend fun emit(value: LocationFix) {
        val raw = mapper.converter.toLocationData(value, LocationFlowProvider::class)
        downstream.emit(raw)
    }
}
