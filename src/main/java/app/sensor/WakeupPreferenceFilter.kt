/*
 * Emits true only when wakeup_always_foreground reads false and wakeup_geofence reads true or
 * converts to null; a null foreground value counts as true, which gives false.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import kotlinx.coroutines.flow.FlowCollector

class WakeupPreferenceFilter(private val downstream: FlowCollector<Boolean>) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        val isAlwaysForeground = value["wakeup_always_foreground"].toBooleanOrNull() ?: true
        val shouldWakeup = !isAlwaysForeground and (value["wakeup_geofence"].toBooleanOrNull() ?: true)
        downstream.emit(shouldWakeup)
    }
}
