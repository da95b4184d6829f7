/*
 * Requests a movement upload each time a detected drive ends, but only while uaaRepository reports
 * the feature enabled. run watches the enabled flag with collectLatest, so switching it off
 * cancels the drive listener and switching it back on starts a fresh one. The listener reduces
 * detector states to a driving flag and requests an upload on each change to not driving.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.sdk.TickUploaderAccessor
import com.talvario.sdk.internal.uaa.UaaRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MovementUploadCoordinatorImpl(
    private val uaaRepository: UaaRepository,
    private val driveDetector: DriveDetector,
    private val tickUploader: TickUploaderAccessor,
) : MovementUploadCoordinator {

    override suspend fun run() {
        // distinctUntilChanged keeps repeated true values from restarting the listener, and
        // collectLatest cancels the running listener once the flag changes.
        uaaRepository.isEnabled().distinctUntilChanged().collectLatest { isEnabled ->
            if (isEnabled) {
                LogIt.i(TAG, "Listening for movement upload triggers")
                listenForDriveEndsToRequestUpload()
            } else {
                LogIt.i(TAG, "Ignoring movement upload triggers")
            }
        }
    }

    private suspend fun listenForDriveEndsToRequestUpload() {
        // For example, states non-driving, Driving, Driving, non-driving become true, true, false,
        // then true, false after de-duplication, so exactly one upload is requested.
        driveDetector.state
            // Skip states until the first drive starts, so only the end of a drive triggers an upload
            .dropWhile { it !is DriveDetector.State.On.Driving }
            .map { it is DriveDetector.State.On.Driving }
            .distinctUntilChanged()
            .onEach { isDriving ->
                LogIt.d(
                    TAG,
                    "UDD Driving State Changed",
                    mapOf("is_driving" to "$isDriving"),
                )
            }
            .collect { isDriving ->
                if (!isDriving) {
                    requestMovementUpload()
                }
            }
    }

    private fun requestMovementUpload() {
        LogIt.i(TAG, "Requesting movement upload")
        // The callback only logs needsReschedule and does not act on it.
        tickUploader.onMovementEnd(true, true) { needsReschedule ->
            LogIt.i(
                TAG,
                "Upload finished",
                mapOf("needs_reschedule" to "$needsReschedule"),
            )
        }
    }

    private companion object {
        private const val TAG = "MovementUploadCoordinator"
    }
}
