package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ConfiguredStateLambda
import com.dratetec.mobilesdk.sensorengine.internal.CreateTripStateLambda
import com.dratetec.mobilesdk.sensorengine.internal.FlowCollectLambda
import com.dratetec.mobilesdk.sensorengine.internal.PairCombineLambda
import com.dratetec.mobilesdk.sensorengine.internal.StateChangeLambda
import com.dratetec.mobilesdk.sensorengine.internal.StateUpdateLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.flow.l0_2
import kotlinx.coroutines.flow.m0_2
import kotlinx.coroutines.flow.p0_2
import kotlinx.coroutines.flow.x0_2

class TripRecordingController(
    val modeConfigurator: ModeStateFactory2,
    val stateConfigurator: TripSource,
    recordingScope: CoroutineScope,
    noLoManager: StateSource,
    enhancedTripManager: SensorRecordingController,
    gpsStateWatcher: FlowSource5,
    timedRequests: AltitudeSource,
    conditionSource: RecordingConditionSource
) : SensorStateSource {
    /**
     * Null until assigned. currentState() returns whatever was last stored here.
     */
    var currentState: ConfiguredState? = null
    val modeState: MutableStateFlow = j_2.c(null)
    val recordingState: p0_2

    /**
     * Properties and init run in textual order, so modeState is assigned before it is wrapped
     * here. recordingState has no initializer and must be set at the end of this block.
     */
    init {
        val modeFlow = FlowOperator(modeState, 27)
        val noLoState = noLoManager.stateFlow()
        val enhancedTripRecordingState = enhancedTripManager.getEnhancedTripRecordingState()
        val gpsState = gpsStateWatcher.gpsState()
        val conditions = conditionSource.conditions()
        val createTripState = CreateTripStateLambda(null)
        // The array order sets which position each source flow takes when passed to
        // createTripState.
        val flows = arrayOf<Flow>(modeFlow, noLoState, enhancedTripRecordingState, gpsState, conditions)
        val tripState = j_2.u(l0_2(flows, createTripState))
        val updatedState: kotlinx.coroutines.flow.internal.h_2 =
            j_2.N(j_2.u(ControllerFlow(tripState, this, 0)), StateUpdateLambda(3, null))
        val requests = timedRequests.requests()
        val pairCombine = PairCombineLambda(3, null)
        val combinedState = j_2.u(m0_2(updatedState, requests, pairCombine))
        // Passes this, so the stages can reach the controller while the flows run.
        val mappedState = ControllerFlow(combinedState, this, 1)
        val stateChange = StateChangeLambda(this, null)
        val appliedState = j_2.u(l0_2(mappedState, stateChange, 4))
        val configuredState = ConfiguredStateLambda(this, null)
        recordingState = j_2.J(l0_2(appliedState, configuredState, 4), recordingScope, x0_2.a(), 1)
    }

    override fun currentState(): ConfiguredState? = currentState

    /**
     * Each call builds a new flow tagged with the consumer name over the same recordingState.
     */
    override fun observeState(consumer: String): Flow {
        return j_2.h(j_2.k(FlowCollectLambda(recordingState, consumer, null)), 0, 2)
    }

    override fun setState(mode: BaseSensorConfig) {
        // The new mode enters through modeState, the first source of the combined trip state.
        modeState.f(null, mode)
    }
}
