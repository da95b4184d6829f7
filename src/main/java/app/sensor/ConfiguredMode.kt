/*
 * Pairs a mode name with its config, transition flow and wakeup flag.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

internal data class ConfiguredMode(

    val name: String,
    val modeConfigParams: ModeConfigParams,
    val stateTransition: Flow<StateTransition>,
    val usesWakeup: Boolean,
)
