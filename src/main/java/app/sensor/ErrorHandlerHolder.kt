/*
 * Pipeline stage that watches collector lifecycle records and copies them into the shared
 * SensorControlChannel. Start, stop and fail records each report STARTED, STOPPED or FAILED for
 * their collector type. Every record, whatever its kind, is returned unchanged so it continues
 * down the pipeline. createDataHandler hands this instance to a CollectorDataHandler.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectorDataHandler
import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.CoroutineScope

internal class ErrorHandlerHolder(
    coroutineScope: CoroutineScope,
    private val collectorStateTracker: SensorControlChannel
) : SensorDataPipeline(coroutineScope) {

    override suspend fun reportCollectorData(task: BaseTask, data: BaseData): Any {
        // The task must be a DefaultSensorConfig; any other BaseTask makes this cast throw
        // ClassCastException before the data is examined.
        var it = task as DefaultSensorConfig
        if (data is CollectorStartData) {
            var collector = collectorStateTracker
            collector.process(data.collectorType, CollectorState.STARTED)
            return data
        }
        if (data is CollectorStopData) {
            var collector = collectorStateTracker
            collector.process(data.collectorType, CollectorState.STOPPED)
            return data
        }
        // Data that is none of the three lifecycle kinds passes through without touching the state
        // tracker.
        if (data !is CollectorFailData) {
            return data
        }
        var collector = collectorStateTracker
        collector.process(data.collectorType, CollectorState.FAILED)
        return data
    }

    override fun createDataHandler() = CollectorDataHandler(this)
}
