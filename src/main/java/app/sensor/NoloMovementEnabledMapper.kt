package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PipelineConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts a concrete flag from the modeConfig emission by reading the
 * `nolo_movement_detector_enabled` key directly from the raw Map.
 *
 * Emits true only when that key is enabled AND the resolved pipeline
 * config is [PipelineConfig.UNIFIED].
 */
internal class NoloMovementEnabledMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Map<String, Any?>> {

    override suspend fun emit(value: Map<String, Any?>) {
        // Elvis binds tighter than &&. A null key result counts as false, and && then skips
        // parsing the pipeline config.
        downstream.emit(
            SensorUtils.toBooleanOrNull(value["nolo_movement_detector_enabled"])  ?: false
            && (SensorUtils.parsePipelineConfig(value) == PipelineConfig.UNIFIED)
        )
    }
}
