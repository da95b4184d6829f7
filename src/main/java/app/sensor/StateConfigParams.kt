/*
 * Bundles the transition, mode and location request into one value-compared record.
 */
package app.sensor

internal data class StateConfigParams(
    val stateTransition: StateTransition,
    val configuredMode: ConfiguredMode,
    val locationRequest: LocationRequestState,
)
