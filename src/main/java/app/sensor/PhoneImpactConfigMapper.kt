/*
 * Turns a raw string-keyed config map into a SensorConfig and passes it downstream, using fixed
 * defaults for missing or unparseable values.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.Xp
import kotlinx.coroutines.flow.FlowCollector

class PhoneImpactConfigMapper(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val configMap = value as Map<String, Any?>

        val crashListenerEnabled =
            SensorUtils.toBooleanOrNull(
                configMap["filterengine_crash_listener_enabled"]
            ) ?: false

        // Unified mode requires the crash listener flag. If that flag is off or unset, the
        // pipeline setting is never parsed and unifiedEnabled is false.
        val unifiedEnabled =
            if (crashListenerEnabled) {
                SensorUtils.parsePipelineConfig(configMap) ==
                        Xp.UNIFIED
            } else {
                false
            }

        // A missing or non-integer value yields 180 seconds; the history length likewise defaults
        // to 35.
        val impactDurationSeconds =
            SensorUtils.toIntegerOrNull(
                configMap["phone_impact_duration_seconds"]
            ) ?: 180

        val impactBufferHistorySeconds =
            SensorUtils.toIntegerOrNull(
                configMap["phone_impact_buffer_history_seconds"]
            ) ?: 35

        val sensorConfig = SensorConfig(
            impactDurationSeconds,
            impactBufferHistorySeconds,
            unifiedEnabled
        )

        downstream.emit(sensorConfig)
    }
}
