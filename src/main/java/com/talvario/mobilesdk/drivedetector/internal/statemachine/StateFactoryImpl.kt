/*
 * Turns a StateChange into the RunnableState to run next by choosing, from the target state, one
 * injected factory per state. The whole StateChange is handed to that factory, so it also receives
 * the time, reason and overlap, not just the state.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine

import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DeadStateFactory
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DrivingStateFactory
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.FlyingStateFactory
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.GpsBurstStateFactory
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.IdleStateFactory
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.SuspendedStateFactory
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.UaBurstStateFactory

/**
 * Takes seven factories, one for each State case handled in createState.
 */
internal class StateFactoryImpl(
    private val idleStateProvider: IdleStateFactory,
    private val uaBurstStateProvider: UaBurstStateFactory,
    private val drivingStateProvider: DrivingStateFactory,
    private val gpsBurstStateProvider: GpsBurstStateFactory,
    private val flyingStateFactory: FlyingStateFactory,
    private val suspendedStateFactory: SuspendedStateFactory,
    private val deadStateFactory: DeadStateFactory,
) : StateFactory {
    /**
     * The when has no else branch, so it must cover every State case. Adding a State needs a new
     * factory parameter and a new branch here, or compilation fails.
     */
    override fun createState(stateChange: StateChange): RunnableState =
        when (stateChange.state) {
            State.Idle -> idleStateProvider.create(stateChange)
            State.UaBurst -> uaBurstStateProvider.create(stateChange)
            State.GpsBurst -> gpsBurstStateProvider.create(stateChange)
            State.Driving -> drivingStateProvider.create(stateChange)
            State.Flying -> flyingStateFactory.create(stateChange)
            State.Suspended -> suspendedStateFactory.create(stateChange)
            State.Dead -> deadStateFactory.create(stateChange)
        }
}
