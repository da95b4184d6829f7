/*
 * Wraps another StateFlowSource: observe passes the sample straight through and runs
 * PipelineCollectLambda on each emitted value before that value reaches the collector.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PipelineCollectLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class RecordingTriggerSensor(
    val triggerSensorWrapper: StateFlowSource,
    val recorderSink: PayloadHandler,
    val triggerConfig: FallbackHandler,
) : StateFlowSource {

    override fun observe(sample: Int): Flow<Any?> {
        return triggerSensorWrapper.observe(sample)
            .onEach(PipelineCollectLambda(this, null))
    }


}
