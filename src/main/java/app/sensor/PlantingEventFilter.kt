/*
 * Passes only the Planting event, matched by identity, on to the downstream collector and drops
 * every other WakeupGeofenceEvent.
 */
package app.sensor

import app.sensor.WakeupGeofenceEvent

import kotlinx.coroutines.flow.FlowCollector

class PlantingEventFilter(
        private val downstream: FlowCollector<WakeupGeofenceEvent>
) : FlowCollector<WakeupGeofenceEvent> {
    override suspend fun emit(value: WakeupGeofenceEvent) {
        if (value === WakeupGeofenceEvent.Planting) {
            downstream.emit(value)
        }
    }
}
