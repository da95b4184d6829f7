package app.sensor

import app.sensor.SensorUtils.parsePipelineConfig
import app.sensor.SensorUtils.toBooleanOrNull
import com.dratetec.mobilesdk.sensorengine.internal.Xp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts a concrete flag from the modeConfig emission by reading the
 * `nolo_movement_detector_enabled` key directly from the raw Map.
 *
 * Emits true only when that key is enabled AND the resolved pipeline
 * config is [Xp.UNIFIED].
 */
internal class NoloMovementEnabledMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Map<String, Any?>> {

    override suspend fun emit(value: Map<String, Any?>) {
        // Elvis binds tighter than &&. A null key result counts as false, and && then skips
        // parsing the pipeline config.
        downstream.emit(
            value["nolo_movement_detector_enabled"].toBooleanOrNull()  ?: false
            && ((value as Map<String, Any>).parsePipelineConfig() == Xp.UNIFIED)
        )
    }
}
