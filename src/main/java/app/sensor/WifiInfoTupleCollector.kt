/*
 * Turns the recording state into a stream of Wi-Fi tuples. While the state is ConfiguredState, it
 * emits one tuple at once and then one per heartbeat interval.
 */
package app.sensor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class WifiInfoTupleCollector(
    private val wifiTupleUtil: WifiState,
    private val filterEngineTimeProvider: MicrosValue,
    private val recordingManager: InternalRecordingManager,
) : ConfigurableCollector() {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun handleEvent(event: BaseComponent): Flow<BaseComponent> {
        // The cast throws for any event that is not a WifiInfoCollectorConfig.
        val config = event as WifiInfoCollectorConfig
        return recordingManager
            .observeState(type = "WifiInfoTupleCollector")
            .distinctUntilChangedBy { state -> state is ConfiguredState }
            .map { state -> state is ConfiguredState }
            .transformLatest { isRecording ->
                // Ticks at the configured interval while recording is active.
                while (isRecording) {
                    emit(Unit)
                    delay(config.heartbeatIntervalMillis)
                }
            }
            .map { wifiTupleUtil.createTuple(filterEngineTimeProvider) }
    }
}
