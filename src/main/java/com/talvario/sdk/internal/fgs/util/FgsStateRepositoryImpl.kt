/*
 * Mirrors the running flag of the foreground service manager that was set last into one state
 * flow. setSource stores that manager's flow. run collects the latest stored flow and copies its
 * values into isRunning, and it suspends until its coroutine is cancelled. Until run is active and
 * a source has emitted, isRunning reads false.
 */
package com.talvario.sdk.internal.fgs.util

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

internal class FgsStateRepositoryImpl : FgsStateRepository, CmtFgsStatePropagator {

    private val runningState = MutableStateFlow<Boolean>(false)

    override val isRunning: StateFlow<Boolean> = runningState.asStateFlow()

    /**
     * Stays null until setSource is first called, so run waits instead of collecting.
     */
    private val sourceRunning: MutableStateFlow<Flow<Boolean>?> = MutableStateFlow<Flow<Boolean>?>(null)

    override suspend fun run() {
        sourceRunning.filterNotNull()
            .transformLatest { source -> emitAll(source) }
            .collectLatest { newState -> runningState.value = newState }
    }

    override fun setSource(cmtFgsManager: CmtFgsManager) {
        sourceRunning.value = cmtFgsManager.isRunning
    }
}
