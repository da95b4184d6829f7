/*
 * Emits the wakeup_always_foreground entry of each map as a Boolean, falling back to true when
 * toBooleanOrNull yields null, so downstream never receives null.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import kotlinx.coroutines.flow.FlowCollector

class WakeupForegroundCollector(private val downstream: FlowCollector<Boolean?>) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        downstream.emit(value["wakeup_always_foreground"].toBooleanOrNull() ?: true)
    }
}
