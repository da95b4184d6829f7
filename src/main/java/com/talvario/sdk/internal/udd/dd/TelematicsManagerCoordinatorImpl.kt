package com.talvario.sdk.internal.udd.dd

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.sdk.TelematicsCommand
import com.talvario.sdk.TelematicsController
import com.talvario.sdk.internal.udd.asStartStopTrigger
import com.talvario.sdk.internal.udd.shouldRecord
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold

internal class TelematicsManagerCoordinatorImpl(
    private val telematicsController: TelematicsController,
    private val driveDetector: DriveDetector
) : TelematicsManagerCoordinator {

    override suspend fun run() {
        LogIt.i(TAG, "Running.")
        // The fold seeds with null, which filterNotNull drops. States are compared only by
        // shouldRecord, so start or stop fires only when that decision flips. A later state with
        // the same decision is skipped, including its phantom flag.
        driveDetector.state
            .runningFold(null) { previous: InternalState?, state: DriveDetector.State ->
                InternalState.create(previous, state)
            }
            .filterNotNull()
            .distinctUntilChanged { old, new -> old.state.shouldRecord() == new.state.shouldRecord() }
            .collect {
                val state = it.state
                val reason = state.asStartStopTrigger()
                val shouldRecord = state.shouldRecord()
                LogIt.i(
                    TAG, "State change.", mapOf(
                        "state" to state.nameString(),
                        "reason" to reason,
                        "shouldRecord" to shouldRecord.toString()
                    )
                )
                if (shouldRecord) {
                    LogIt.i(TAG, "Starting recording.")
                    telematicsController.start(TelematicsCommand.Start.UddStart(trigger = reason))
                } else {
                    // NonCancellable lets the stop finish even if the collecting coroutine is
                    // cancelled while stopping. The start call has no such guard.
                    withContext(NonCancellable) {
                        LogIt.i(
                            TAG, "Stopping recording.",
                            mapOf(
                                "phantom" to it.phantom.toString()
                            )
                        )
                        telematicsController.stop(TelematicsCommand.Stop.UddStop(trigger = reason, isPhantom = it.phantom))
                    }
                }
            }
    }

    /** Keeps track of the ds state and compares it to previous state to generate the full picture that we need to determine course of action when inside the Movment DD state
     * @property state The Current ds state
     * @property phantom Boolean, True if we are moving from the Movment DD state to any state other than Driving, telling us this is a false drive.
     */
    data class InternalState(val state: DriveDetector.State, val phantom: Boolean) {
        companion object {
            fun create(previous: InternalState?, state: DriveDetector.State): InternalState {
                // Only a step from Movement to a state other than Driving is phantom. The first
                // state has no previous state, so it is never phantom.
                val phantom = previous?.state is DriveDetector.State.On.Movement && state !is DriveDetector.State.On.Driving
                return InternalState(state, phantom)
            }
        }
    }
    internal companion object {
        const val TAG = "TelematicsManagerCoordinator"
    }
}

/** Readable name of a drive detector state for logging. */
private fun DriveDetector.State.nameString(): String = javaClass.simpleName
