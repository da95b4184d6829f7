package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow

internal class BatteryTimeSampler(
    private val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: Timing,
    private val batteryInfo: LocationQuality,
) : StateHolder2() {
    private val channel = Channel<Any?>()

    /**
     * Throws ClassCastException unless config is a DefaultBatchPolicy. It never yields filter
     * results.
     */
    override fun handleEvent(config: BaseComponent): Flow<Any?> {
        config as DefaultBatchPolicy
        return emptyFlow()
    }

    /**
     * State comes only from this channel.
     */
    override fun observeState(): Flow<Any?> = channel.receiveAsFlow()
}
