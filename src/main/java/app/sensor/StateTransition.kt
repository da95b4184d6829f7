package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TransitionAction

/**
 * Result of a state's transition function (ConfiguredState.nextState): the state to go to, why,
 * and whether the move starts or ends a drive.
 */
data class StateTransition(
    val stateName: RequestType,
    val transitionReason: String,
    val action: TransitionAction,
) {
    val state get() = stateName
    val value get() = transitionReason
}
