package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredMode
import app.sensor.StateConfigParams
import app.sensor.LocationRequestState
import app.sensor.StateTransition

/**
 * Builds a request from a transition/mode pair and the location request state.
 */
internal class PairCombineLambda {
    /**
     * Passes the transition, then the mode, then the location state, in that constructor order.
     */
    suspend operator fun invoke(pair: Pair<StateTransition, ConfiguredMode>, input: LocationRequestState): StateConfigParams =
        StateConfigParams(pair.first, pair.second, input)
}
