package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange

/** Makes the Dead state for the state change that enters it; the rest comes from the graph. */
internal interface DeadStateFactory {
    fun create(stateChange: StateChange): DeadState
}
