package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TransitionAction
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.ManualState
import kotlinx.coroutines.flow.Flow

/**
 * The reader of the manually requested driving state (the default case of ComponentFactory3): for
 * as long as a recording session runs (OneCmtSensorEngineController.dataCollector), each requested state
 * becomes a transition of the engine's state machine into the mode's driving state (stateA) or its
 * not-driving state (stateB).
 */
internal class SensorAndUploadHelper(
    private val flowSource: ManualStateFlowSource,
    private val eventChannelSource: EventChannelSource,
    private val stateHolder: StateHolder,
) : Suspendable {

    override suspend fun execute() {
        @Suppress("UNCHECKED_CAST")
        (flowSource.flow as Flow<ManualState>).collect { state ->
            val transition = when (state) {
                ManualState.DRIVING -> StateTransition(stateHolder.stateA as RequestType, "Manual state", TransitionAction.START_DRIVE)
                ManualState.NOT_DRIVING -> StateTransition(stateHolder.stateB as RequestType, "Manual state", TransitionAction.END_DRIVE)
            }
            eventChannelSource.post(transition)
        }
    }
}

/**
 * The driving (A) and not-driving (B) states of a mode that the manual state moves between.
 */
internal class ManualModeStates(private val driving: RequestType, private val notDriving: RequestType) : StateHolder {
    override fun getStateA(): NamedBase = driving
    override fun getStateB(): NamedBase = notDriving
}
