package app.sensor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

/**
 * Base of the engine's collectors. CollectorStateHub.applyConfigs puts the configurations a
 * collector runs with into [configState]; [observeState] runs [handleEvent] for each of them and
 * merges their flows, and restarts when the set changes.
 */
abstract class StateHolder2 {
    /** The configurations this collector currently runs with; empty until the hub applies some. */
    val configState: MutableStateFlow<Set<*>> = MutableStateFlow(emptySet<Any?>())

    /** The flow of one configuration. */
    abstract fun handleEvent(config: BaseComponent): Flow<*>

    /** What the collector emits while it has no configuration. */
    open fun asStateFlow(): Flow<Any?> = emptyFlow()

    /** The collector's output for the configurations in [configState]. */
    @OptIn(ExperimentalCoroutinesApi::class)
    open fun observeState(): Flow<Any?> = configState.flatMapLatest { configs ->
        if (configs.isEmpty()) {
            asStateFlow()
        } else {
            configs.map { config -> handleEvent(config as BaseComponent) }.merge()
        }
    }
}
