package app.sensor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Base of the engine's collectors. CollectorStateHub.applyConfigs puts the configuration a
 * collector runs with into [configState] (null: none); [observeState] runs [handleEvent] for it,
 * and restarts when it changes.
 */
abstract class ConfigurableCollector {
    /** The configuration this collector currently runs with; null until the hub applies one. */
    val configState: MutableStateFlow<BaseComponent?> = MutableStateFlow(null)

    /** The flow of one configuration. */
    abstract fun handleEvent(config: BaseComponent): Flow<*>

    /** What the collector emits while it has no configuration. */
    open fun asStateFlow(): Flow<Any?> = emptyFlow()

    /** The collector's output for the configuration in [configState]. */
    @OptIn(ExperimentalCoroutinesApi::class)
    open fun observeState(): Flow<Any?> = configState.flatMapLatest { config ->
        if (config == null) {
            asStateFlow()
        } else {
            @Suppress("UNCHECKED_CAST")
            (handleEvent(config) as Flow<Any?>)
        }
    }
}
