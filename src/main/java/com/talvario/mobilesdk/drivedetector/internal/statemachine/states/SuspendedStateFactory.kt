package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange

/** Makes the Suspended state for the state change that enters it; the rest comes from the graph. */
internal interface SuspendedStateFactory {
    fun create(stateChange: StateChange): SuspendedState
}
