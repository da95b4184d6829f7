/*
 * Collector whose handleEvent returns an empty flow once the config passes a cast, while
 * observeState exposes the values sent into its channel.
 */
package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow

internal class BatteryTimeSampler(
    internal val timeProvider: TimeProvider2,
    internal val filterEngineTimeProvider: Timing,
    internal val batteryInfo: LocationQuality,
) : ConfigurableCollector() {
    internal val channel = Channel<Any?>()

    override fun handleEvent(config: BaseComponent): Flow<Any?> {
        // Any config that is not a DefaultBatchPolicy throws ClassCastException here, before the
        // empty flow is returned.
        config as DefaultBatchPolicy
        return emptyFlow()
    }

    override fun observeState(): Flow<Any?> = channel.receiveAsFlow()
}
