/*
 * Starts the movement data runner in the injected scope and asks the coordinator for a Moving
 * recording run. Disable ends that request and stops the runner. A mutex serialises both calls,
 * and the stored job doubles as the running flag, so a repeated call only logs.
 */
package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator
import com.talvario.sdk.internal.udd.movement.MovementDataRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A [SelectedDriveDetector] that runs [MovementDataRunner] and requests a
 * [RecordingType.Moving] UDD run when enabled.
 */
internal class UddMovementDetector(
    private val uddCoordinator: UddCoordinator,
    private val scope: CoroutineScope,
    movementDataRunnerProvider: javax.inject.Provider<MovementDataRunner>
) : SelectedDriveDetector {
    /**
     * Resolved from the provider on first use, so no runner is created until the first enable.
     */
    private val movementDataRecorder by lazy { movementDataRunnerProvider.get() }

    private val mutex = Mutex()
    private var movementJob: Job? = null

    override suspend fun enable() = mutex.withLock {
        if (movementJob != null) {
            LogIt.i(TAG, "Skipping enable, already running")

            return@withLock
        }

        LogIt.i(TAG, "Enabling movement detection")

        // Launched without waiting, so enable returns while the runner keeps going until disable
        // cancels it.
        movementJob = scope.launch {
            movementDataRecorder.run()
        }
        uddCoordinator.requestUddRun(RecordingType.Moving)
    }

    override suspend fun disable() = mutex.withLock {
        movementJob
            ?.let {
                LogIt.i(TAG, "Disabling movement detection")

                uddCoordinator.endUddRunRequest(RecordingType.Moving)
                // The Moving request is ended before the runner stops. NonCancellable lets the
                // cancel and join finish even if the caller is cancelled, so the job is cleared
                // only after the runner has ended.
                withContext(NonCancellable) { it.cancelAndJoin() }
                movementJob = null
            }
            ?: LogIt.i(TAG, "Skipping disable, not currently running")
    }

    private companion object {
        private const val TAG = "UddMovementDetector"
    }
}
