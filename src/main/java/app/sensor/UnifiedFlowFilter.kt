/*
 * Turns each emitted configuration map into a boolean, true when parsePipelineConfig yields
 * Xp.UNIFIED, and passes it downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.Xp
import kotlinx.coroutines.flow.FlowCollector

class UnifiedFlowFilter(private val downstream: FlowCollector<Boolean>) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        downstream.emit(SensorUtils.parsePipelineConfig(value) == Xp.UNIFIED)
    }
}
