/*
 * Runs a chain of states in which each state's run returns the next state change, and publishes
 * the current state as a flow. The run method starts the state machine and waits for the first
 * bad-news delivery. It then cancels the machine and runs a Dead state for that reason. Inside the
 * machine, changes pass a runaway check and a suspended-mode override. They are then merged with
 * suspended-mode switches and deduplicated. collectLatest cancels a running state as soon as a new
 * change arrives.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.util.tailTimeTracked
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class StateRunnerImpl(
    internal val timeProvider: TimeProvider,
    private val stateFactory: StateFactory,
    private val badNewsDelivery: BadNewsDelivery<DdBadNews>,
    internal val debugInfoSink: DebugInfoSink,
    private val suspendedMode: SuspendedMode,
) : StateRunner {
    override fun getState() = state

    companion object {
        /**
         * Passed as the tail size to tailTimeTracked; when the elapsed time it reports is at most
         * RUNAWAY_WINDOW, the change keeps its state but its overlap is set to zero.
         */
        private const val RUNAWAY_NUM_STATE_CHANGES = 4
        internal val RUNAWAY_WINDOW = 3.seconds
    }

    internal val log = logger("DD.StateRunner")

    /**
     * Stays null until the first runState call, so collectors of state see nothing before the
     * first state starts.
     */
    private val runningState = MutableStateFlow<StateChange?>(null)
    @JvmField val state: Flow<StateChange> = runningState.filterNotNull()

    override suspend fun run() {
        coroutineScope {
            val stateMachine = launch { runStateMachine() }

            // Wait for the first bad news, stop the state machine and then run the associated state.
            val badNewsReason = badNewsStateChanges().first()
            // Joining makes sure the cancelled machine has finished before the Dead state runs, so
            // no state is still running and runningState is not overwritten afterwards.
            stateMachine.cancelAndJoin()
            // The change returned by the Dead state is discarded; once it finishes, coroutineScope
            // completes and run returns.
            runState(badNewsReason)
        }
    }

    // ------------------------------------------------------------------
    // State flow pipeline
    // ------------------------------------------------------------------

    private suspend fun runStateMachine() {
        // The initial state is sent before anything collects the channel; a buffered channel
        // accepts it without suspending, whereas a rendezvous channel would block here forever.
        val stateChanges = Channel<StateChange>(Channel.BUFFERED)
        stateChanges.send(initialState())

        // Because this is merged into collectLatest, switching into suspended mode cancels
        // whatever state is running and starts Suspended at once.
        merge(
            suspendedModeStateChanges(),
            stateChanges.receiveAsFlow()
                .preventRunaway()
                .applySuspendedMode()
        )
            // avoid re-running state X with reason A again and again
            .distinctUntilChanged { a, b -> sameStateAndReason(a, b) }
            .collectLatest { stateChange ->
                val finalState = runState(stateChange)
                // Feeding each state's result back into the channel closes the loop. If that
                // result equals the previous change in state and reason, distinctUntilChanged
                // drops it, and the machine waits for the next distinct change.
                stateChanges.send(finalState)
            }
    }

    private fun suspendedModeStateChanges(): Flow<StateChange> {
        return suspendedMode.isSuspended()
            .onEach { isSuspended ->
                log.i("Suspended mode changed", mapOf("isSuspended" to isSuspended.toString()))
            }
            .filter { it }
            // each switch into suspended mode becomes a Suspended state change
            .map { StateChange(timeProvider.now(), State.Suspended, StateChangeReason.SuspendedModeOn, Duration.ZERO) }
    }

    private fun Flow<StateChange>.applySuspendedMode(): Flow<StateChange> = map { orSuspended(it) }

    // Note this function may return a different StateChange to that provided as parameter.
    internal suspend fun orSuspended(stateChange: StateChange): StateChange {
        // Before accepting a state change, let's make sure suspendedMode is up-to-date.
        suspendedMode.refresh()

        // For example, a Driving change that arrives while suspended becomes Suspended with reason
        // SuspendedModeOn, keeping the original time but with zero overlap.
        return if (suspendedMode.isSuspended().value) {
            StateChange(stateChange.time, State.Suspended, StateChangeReason.SuspendedModeOn, Duration.ZERO)
        } else {
            stateChange
        }
    }

    private fun Flow<StateChange>.preventRunaway(): Flow<StateChange> {
        return tailTimeTracked(timeProvider, RUNAWAY_NUM_STATE_CHANGES)
            .map { timeTracked ->
                val elapsed = timeTracked.elapsed
                // With the 3 s window, an elapsed time of 2 s zeroes the overlap, while 4 s, or a
                // null elapsed, passes the change through unchanged.
                if (elapsed != null && elapsed <= RUNAWAY_WINDOW) {
                    log.w("Runaway state change", mapOf("timeTrackedStateChange" to timeTracked.toString()))
                    debugInfoSink.pushEvent("Runaway ${timeTracked.value.state.name}")
                    // too many state changes within the runaway window: drop the overlap
                    timeTracked.value.copy(overlap = Duration.ZERO)
                } else {
                    timeTracked.value
                }
            }
    }

    private suspend fun runState(stateChange: StateChange): StateChange {
        log.i("Running state", stateChange.asCallSite())
        debugInfoSink.addState(
            mapOf(
                "State" to stateChange.state.name,
                "StateChangeReason" to stateChange.reason.name
            )
        )
        debugInfoSink.pushEvent("${stateChange.state.name} (${stateChange.reason.name})")
        // Published before the state runs, so getState observers see the state while it is active,
        // not after it ends.
        runningState.value = stateChange
        // The change returned by run becomes the next input to the machine.
        return stateFactory.createState(stateChange).run()
    }

    private suspend fun initialState(): StateChange {
        // Every run of the machine starts from Idle with reason Init and zero overlap.
        return StateChange(timeProvider.now(), State.Idle, StateChangeReason.Init, Duration.ZERO)
    }

    // ------------------------------------------------------------------
    // BadNews deliveries
    // ------------------------------------------------------------------

    private fun badNewsStateChanges(): Flow<StateChange> {
        // Only the first item of each delivery is used; an empty delivery maps to null and is
        // skipped.
        return badNewsDelivery.badNews
            .mapNotNull { badNews -> badNews.firstOrNull()?.toStateChange() }
    }

    private fun DdBadNews.toStateChange(): StateChange {
        return StateChange(timeProvider.now(), State.Dead, getReason(), Duration.ZERO)
    }

    private fun DdBadNews.getReason(): StateChangeReason {
        // The when is used as an expression with no else branch, so every DdBadNews value must be
        // mapped here or the code does not compile.
        return when (this) {
            DdBadNews.MissingLocationProvider -> StateChangeReason.MissingLocationProvider
            DdBadNews.LowBattery -> StateChangeReason.LowBattery
        }
    }

    // ------------------------------------------------------------------
    // Logging
    // ------------------------------------------------------------------

    private fun StateChange.asCallSite() = mapOf(
        "time" to time.toString(),
        "state" to state.name,
        "reason" to reason.name,
        "overlap" to overlap.toString()
    )
}
