package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange

/** Makes the Flying state for the state change that enters it; the rest comes from the graph. */
internal interface FlyingStateFactory {
    fun create(stateChange: StateChange): FlyingState
}
