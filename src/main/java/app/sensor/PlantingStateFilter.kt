/*
 * Maps each geofence event to true only when it is Planting and to false otherwise, emitting one
 * Boolean per event.
 */
package app.sensor

import app.sensor.WakeupGeofenceEvent
import kotlinx.coroutines.flow.FlowCollector

class PlantingStateFilter(private val downstream: FlowCollector<Boolean>) : FlowCollector<WakeupGeofenceEvent> {
    override suspend fun emit(value: WakeupGeofenceEvent) {
        downstream.emit(value == WakeupGeofenceEvent.Planting)
    }
}
