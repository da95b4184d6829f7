package app.sensor

import android.os.PowerManager
import com.dratetec.mobilesdk.sensorengine.internal.BatteryChangedFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * Builds the flow of power state updates for a [BatteryConfiguration] from the
 * power save mode and power connection events.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class PowerAwareStateFlowSource(
    private val sensorSource: FlowCombiner,
    internal val powerManager: PowerManager,
    internal val filterEngineTimeProvider: Timing,
    internal val stateSink: IntentFactory
) : ConfigurableCollector() {
    override fun handleEvent(event: BaseComponent): Flow<Any?> {
        // Only BatteryConfiguration events are accepted; any other event throws
        // ClassCastException.
        val batteryConfig = event as BatteryConfiguration

        // Any of the three events re-reads isPowerSaveMode. onStart emits the current value so
        // downstream does not wait for a first event.
        val powerSaveModes = sensorSource
            .combine(
                SystemBroadcastAction.PowerSaveMode,
                SystemBroadcastAction.PowerConnected,
                SystemBroadcastAction.PowerDisconnected
            ).map { powerManager.isPowerSaveMode }
            .onStart { emit(powerManager.isPowerSaveMode) }

        // every power state change restarts the heartbeat for the configuration: the sticky
        // battery broadcast now and every ten seconds (BatteryChangedFlow); a read that finds none
        // is skipped
        val heartbeats = powerSaveModes.flatMapLatest { _ ->
            flow<android.content.Intent?> { BatteryChangedFlow(batteryConfig, this@PowerAwareStateFlowSource)(this, stateSink.createIntent(android.content.Intent.ACTION_BATTERY_CHANGED)) }
        }.filterNotNull()

        // Tuples are deduplicated by powerSaving, so restarts that give the same status emit
        // nothing.
        return heartbeats
            .transform { heartbeat ->
                BatteryStateMapper(this, this@PowerAwareStateFlowSource, batteryConfig).emit(heartbeat)
            }
            .distinctUntilChangedBy { tuple -> tuple.powerSaving }
    }
}
