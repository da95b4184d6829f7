package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Projects each [ConfiguredState] to its [ConfiguredState.isForeground] flag.
 */
internal class MovementFlagMapper(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<ConfiguredState> {
    /**
     * Downstream accepts Boolean?, so the flag is forwarded with no default applied.
     */
    override suspend fun emit(value: ConfiguredState) = downstream.emit(value.isForeground)
}
