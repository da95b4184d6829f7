/*
 * handleEvent ignores config, observes recordingManager state under the "StateChangeCollector"
 * tag, wraps it in FlowAdapter, pairs it with the StateChangeTupleFactory instance in
 * ObservedFlowLambda, and returns r0_2 of that.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ObservedFlowLambda
import com.dratetec.mobilesdk.sensorengine.internal.StateChangeTupleFactory
import kotlinx.coroutines.flow.Flow

class StateChangeSensorFlow(
    val recordingManager: InternalRecordingManager,
) : ConfigurableCollector() {
    override fun handleEvent(config: BaseComponent): Flow<EventData?> {
        val adapted = FlowAdapter(recordingManager.observeState("StateChangeCollector"))
        val lastState = StateChangeTupleFactory.instance
        val merged = ObservedFlowLambda(adapted, lastState, null)
        return kotlinx.coroutines.flow.r0_2(merged)
    }
}
