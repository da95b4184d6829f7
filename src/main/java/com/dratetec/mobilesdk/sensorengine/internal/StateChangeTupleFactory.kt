/*
 * Builds a StateChangeTuple from an old and a new state string.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple

internal object StateChangeTupleFactory : (String, String) -> StateChangeTuple {
    override fun invoke(
        oldState: String,
        newState: String,
    ): StateChangeTuple {
        // The new state goes first: invoke("idle", "moving") builds StateChangeTuple("moving",
        // "idle").
        return StateChangeTuple(
            newState,
            oldState,
        )
    }
}
