/*
 * Reads two wakeup flags from a map and emits true only when Bluetooth wakeup is on and
 * always-foreground wakeup is off.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import kotlinx.coroutines.flow.FlowCollector

class WakeupFlagsMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Map makes this cast throw.
        val flags = value as Map<*, *>
        // Flags that convert to null default to true, so an empty map gives true and not true,
        // which is false.
        val alwaysOnWakeup = flags["wakeup_always_foreground"].toBooleanOrNull() ?: true
        val bt_wakeup = flags["wakeup_bluetooth_connectivity"].toBooleanOrNull() ?: true
        downstream.emit(bt_wakeup and alwaysOnWakeup.not())
    }
}
