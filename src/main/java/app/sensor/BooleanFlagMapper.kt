/*
 * Reduces each config map to one Boolean, emitted to downstream.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlagMapper(private val downstream: FlowCollector<Boolean?>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val remoteConfig = value as Map<String, Any?>
        // A null conversion counts as true; when both are null the emitted value is false.
        downstream.emit(
            !(remoteConfig["wakeup_always_foreground"].toBooleanOrNull() ?: true)
                    and (remoteConfig["wakeup_activity_recognition"].toBooleanOrNull() ?: true)
        )
    }

}
