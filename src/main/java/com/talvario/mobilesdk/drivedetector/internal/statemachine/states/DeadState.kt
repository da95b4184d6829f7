/*
 * A terminal state that keeps its incoming change and configuration, and whose run never yields a
 * next state.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import kotlinx.coroutines.awaitCancellation

internal class DeadState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot
    // stops state machine
    override suspend fun run(): StateChange {
        // awaitCancellation never returns normally and only ends by throwing when the coroutine is
        // cancelled, which satisfies the StateChange return type.
        awaitCancellation()
    }
}
