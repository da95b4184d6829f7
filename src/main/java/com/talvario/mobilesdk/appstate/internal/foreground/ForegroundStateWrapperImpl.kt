package com.talvario.mobilesdk.appstate.internal.foreground

import androidx.lifecycle.Lifecycle

import com.talvario.mobilesdk.appstate.tminternal.foreground.ForegroundStateWrapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Implementation of [ForegroundStateWrapper] that observes the application's process lifecycle
 * to determine its foreground state.
 *
 * This class uses the process [Lifecycle] to get updates on whether the application
 * itself (any of its components) is in the foreground (i.e., visible or interactive to the user)
 * or in the background. It considers the app to be in the foreground if its lifecycle is at least
 * [Lifecycle.State.RESUMED].
 *
 * The observed state changes are emitted via a [Flow], ensuring that only distinct state changes
 * are propagated.
 */
internal class ForegroundStateWrapperImpl(
    private val processLifecycle: Lifecycle
) : ForegroundStateWrapper {

    /**
     * Observes the foreground state of the application as a flow of Boolean values.
     *
     * It leverages the process [Lifecycle] to track whether the application is
     * considered to be in the foreground (visible to the user).
     *
     * The flow emits `true` when the application's process is in the [Lifecycle.State.RESUMED]
     * state (or a more active state) and `false` otherwise. Consecutive duplicate states are
     * filtered out (`distinctUntilChanged`).
     *
     * @return A [Flow] that emits a [Boolean] value indicating the foreground state.
     */
    override fun observeForegroundState(): Flow<Boolean> {
        // Several lifecycle states map to the same value. CREATED and STARTED both give false, so
        // going from CREATED to STARTED would emit false twice without distinctUntilChanged.
        // RESUMED is the highest state, so only RESUMED gives true, and the first value reflects
        // the state when collection starts.
        return processLifecycle.currentStateFlow.map { currentState ->
            currentState.isAtLeast(Lifecycle.State.RESUMED)
        }.distinctUntilChanged()
    }
}
