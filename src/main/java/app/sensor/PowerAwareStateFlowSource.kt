package app.sensor

import android.os.PowerManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Builds the flow of power state updates for a [BatteryConfiguration] from the
 * power save mode and power connection events.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class PowerAwareStateFlowSource(
    private val sensorSource: FlowCombiner,
    internal val powerManager: PowerManager,
    internal val filterEngineTimeProvider: MicrosValue,
    private val stateSink: IntentFactory
) : StateHolder2() {
    override fun handleEvent(event: BaseComponent): Flow<Any?> {
        // Only BatteryConfiguration events are accepted; any other event throws
        // ClassCastException.
        val batteryConfig = event as BatteryConfiguration

        // Any of the three events re-reads isPowerSaveMode. onStart emits the current value so
        // downstream does not wait for a first event.
        val powerSaveModes = sensorSource
            .combine(
                NamedSetting.PowerSaveMode,
                NamedSetting.PowerConnected,
                NamedSetting.PowerDisconnected
            ).map { powerManager.isPowerSaveMode }
            .onStart { emit(powerManager.isPowerSaveMode) }

        // every power state change restarts the heartbeat for the configuration
        val heartbeats = powerSaveModes.flatMapLatest { _ ->
            StateChangedHeartbeat(filter = batteryConfig, powerManager = powerManager)
        }

        // Tuples are deduplicated by powerModeStatus, so restarts that give the same status emit
        // nothing.
        return heartbeats
            .map { heartbeat ->
                stateSink.createTuple(heartbeat, batteryConfig, filterEngineTimeProvider.getEffectiveTimeMicros())
            }
            .distinctUntilChangedBy { tuple -> tuple.powerModeStatus }
    }
}
