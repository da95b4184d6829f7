/*
 * Turns drive detector states into movement recording. run observes the state flow, and each
 * change of the recording flag either reports a start and requests moving impact detection and
 * recording, or ends both requests and reports a stop. pendingMovementStop keeps the trigger of a
 * reported start, so the finally block in run can report the stop once when run ends by
 * cancellation or error.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.sdk.internal.coordinate.ImpactCoordinator
import com.talvario.sdk.internal.coordinate.ImpactDetectionReason
import com.talvario.sdk.internal.coordinate.RecordingCoordinator
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.udd.asStartStopTrigger
import com.talvario.sdk.internal.udd.shouldRecord

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.dropWhile

internal class MovementDataRunnerImpl(
    private val driveDetector: DriveDetector,
    private val impactCoordinator: ImpactCoordinator,
    private val recordingCoordinator: RecordingCoordinator,
    private val movementReporter: MovementReporter,
) : MovementDataRunner {

    /** The trigger of a started movement whose stop has not been reported yet. */
    private var pendingMovementStop: String? = null

    private suspend fun observeUddMovement() {
        driveDetector.state
            // Ignore leading non-recording states, then react only to changes of the recording flag
            .dropWhile { state -> !state.shouldRecord() }
            .distinctUntilChangedBy { it.shouldRecord() }
            .collectLatest { movementState ->
                if (!movementState.shouldRecord()) {
                    LogIt.i(LOG_TAG, "Ending movement recording")
                    terminateMovementRecording()
                    movementReporter.reportMovementStop(movementState.asStartStopTrigger())
                    // Cleared after reporting so the finally block in run does not report this
                    // stop a second time.
                    pendingMovementStop = null
                } else {
                    LogIt.i(LOG_TAG, "Starting movement recording")
                    movementReporter.reportMovementStarts(movementState.asStartStopTrigger())
                    // Set before the requests, so the finally block in run still reports a stop
                    // for this start if those requests are cancelled.
                    pendingMovementStop = movementState.asStartStopTrigger()
                    startMovementRecording()
                }
            }
    }

    private suspend fun startMovementRecording() {
        impactCoordinator.requestImpactDetection(ImpactDetectionReason.Moving)
        recordingCoordinator.requestRecording(RecordingType.Moving)
    }

    /**
     * Ends the requests in the reverse order of startMovementRecording: recording first, then
     * impact detection.
     */
    internal suspend fun terminateMovementRecording() {
        recordingCoordinator.endRecordingRequest(RecordingType.Moving)
        impactCoordinator.endImpactRequest(ImpactDetectionReason.Moving)
    }

    override suspend fun run() {
        try {
            LogIt.i(LOG_TAG, "Running")
            observeUddMovement()
        } finally {
            // NonCancellable lets these suspending calls complete even when run was cancelled.
            // Without it they would throw at their first suspension point.
            withContext(NonCancellable) {
                LogIt.i(LOG_TAG, "Terminating movement recording")
                terminateMovementRecording()
                // Read and cleared before reporting, so each start gets at most one stop. Null
                // means no start is open.
                val stop = pendingMovementStop
                pendingMovementStop = null
                stop?.let { movementReporter.reportMovementStop(it) }
            }
        }
    }

    private companion object {
        private const val LOG_TAG = "UddMovementDetector"
    }
}
