/*
 * Turns a mode set through setState, plus trip, GPS, condition and location-request sources, into
 * one shared stream of ConfiguredState. Nothing flows until a first mode arrives. The combined
 * inputs become a trip state, which modeConfigurator turns into a mode whose stateTransition flow
 * is followed until the next distinct mode. Each transition, paired with its mode and the current
 * request state, is routed by stateConfigurator, passed to StateUpdateLambda and
 * ConfiguredStateLogger, then shared from recordingScope to all observers.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ConfiguredStateLogger
import com.dratetec.mobilesdk.sensorengine.internal.CreateTripStateLambda
import com.dratetec.mobilesdk.sensorengine.internal.FlowCollectLambda
import com.dratetec.mobilesdk.sensorengine.internal.GpsState
import com.dratetec.mobilesdk.sensorengine.internal.Sample
import com.dratetec.mobilesdk.sensorengine.internal.PairCombineLambda
import com.dratetec.mobilesdk.sensorengine.internal.StateUpdateLambda
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The opt-in covers transformLatest, which kotlinx.coroutines marks as experimental.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class TripRecordingController(
    val modeConfigurator: ConfiguredModeFactory,
    val stateConfigurator: TripSource,
    recordingScope: CoroutineScope,
    noLoManager: StateSource,
    enhancedTripManager: SensorRecordingController,
    gpsStateWatcher: GpsStateWatcher,
    timedRequests: AltitudeSource,
    conditionSource: RecordingConditionSource
) : SensorStateSource {
    var currentState: ConfiguredState? = null
    /**
     * Starts null so the pipeline waits for setState; as a StateFlow it skips a value equal to the
     * current one, so setting an equal mode triggers nothing.
     */
    val modeState: MutableStateFlow<BaseSensorConfig?> = MutableStateFlow(null)
    val recordingState: SharedFlow<ConfiguredState>

    init {
        val modeFlow = modeState.filterNotNull()
        val noLoState = noLoManager.stateFlow() as Flow<NoLoState>
        val enhancedTripRecordingState = enhancedTripManager.getEnhancedTripRecordingState() as Flow<SensorEngineEnhancedTripRecordingState>
        // The GPS source reports the location authorization: with it, fixes can be requested;
        // without it (denied, or location off for the system), GPS is unavailable.
        val gpsState = gpsStateWatcher.getFlow().map { authorization ->
            when (authorization) {
                Sample.LOCATION_AUTHORIZED_ALWAYS, Sample.LOCATION_AUTHORIZED_WHEN_IN_USE -> GpsState.REQUESTING
                else -> GpsState.UNAVAILABLE
            }
        }
        val conditions = conditionSource.getStatus()
        // The order of the combined flows sets which position each source takes when passed to
        // createTripState.
        val tripState = combine(modeFlow, noLoState, enhancedTripRecordingState, gpsState, conditions) { mode, noLo, enhanced, gps, standby ->
            CreateTripStateLambda(mode, noLo, enhanced, gps, standby)
        }
            .distinctUntilChanged()
        // Each new mode replaces the transitions of the previous one.
        val updatedState = tripState.map { modeConfigurator.create(it) }.distinctUntilChanged()
            .transformLatest { mode -> emitAll(mode.stateTransition.map { it to mode }) }
        // The timed requests' source sums the requests in flight (each adds 1 and takes it back on
        // its end): location is requested while one is.
        val requests = (timedRequests.getAltitudeFlow() as Flow<Double>).map { count -> LocationRequestState(count > 0) }
        val pairCombine = PairCombineLambda()
        // Pairs the latest transition and mode with the latest request state, so a change in
        // requests alone re-emits the last transition with the new request state.
        val combinedState = combine(updatedState, requests) { pair, request -> pairCombine(pair, request) }
            .distinctUntilChanged()
        val mappedState = combinedState.map { stateConfigurator.route(it) }
        val stateChange = StateUpdateLambda(this)
        val appliedState = mappedState.onEach(stateChange)
        val configuredState = ConfiguredStateLogger(this)
        // Eagerly starts collecting in recordingScope at once, with or without observers, so the
        // upstream runs a single time for all of them; replay 1 hands a new observer the latest
        // state at once.
        recordingState = appliedState.onEach(configuredState::log).shareIn(recordingScope, SharingStarted.Eagerly, 1)
    }

    override fun currentState(): ConfiguredState? = currentState

    /**
     * buffer(0) makes the channel rendezvous, so the producer waits until the collector takes each
     * item.
     */
    override fun observeState(consumer: String): Flow<ConfiguredState> {
        return channelFlow<Any?> { FlowCollectLambda(recordingState, consumer) }.buffer(0) as Flow<ConfiguredState>
    }

    override fun setState(mode: BaseSensorConfig) {
        modeState.value = mode
    }
}
