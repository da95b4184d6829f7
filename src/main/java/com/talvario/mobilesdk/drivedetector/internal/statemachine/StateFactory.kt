package com.talvario.mobilesdk.drivedetector.internal.statemachine

/** Makes the runnable state that a state change enters. */
internal interface StateFactory {
    fun createState(stateChange: StateChange): RunnableState
}
