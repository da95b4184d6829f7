/*
 * Turns three live boolean streams (recording permission, whether UDD is on in the effective
 * config, and the UAA flag) into a choice of drive detectors, and applies that choice to three
 * injected detectors and an anomaly listener. combine builds a DetectionParams from the latest
 * value of each stream, and distinctUntilChanged drops repeats. collectLatest cancels an apply
 * still in progress when a newer value arrives. Both the Disabled state and the exit from run go
 * through disableAll. Each detector change is logged in its own try, so one failing detector does
 * not stop the others.
 */
package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.AnomalyListenerAccessor
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.isUddEnabled
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import com.talvario.sdk.internal.uaa.UaaRepository
import com.talvario.sdk.internal.util.propagateCancellation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class DriveDetectorControllerImpl(
    private val configuration: SdkConfiguration,
    private val uaaRepositoryImpl: UaaRepository,
    private val recordingEligibilityRepository: RecordingEligibilityRepository,
    @LegacyPhoneOnlyDriveDetector
    private val legacy: SelectedDriveDetector,
    @UnifiedPhoneOnlyDriveDetector
    private val unified: SelectedDriveDetector,
    @UnifiedMovementDriveDetector
    private val uddMovementDetector: SelectedDriveDetector,
    private val anomalyListener: AnomalyListenerAccessor,
) : DriveDetectorController {
    /**
     * Suspends while the combined flow is being collected, so it returns only when that flow ends
     * or fails, or when the caller is cancelled.
     */
    override suspend fun run() {
        try {
            // combine emits nothing until each of the three flows has emitted at least once.
            // distinctUntilChanged compares by data class equality, so Enabled(true, false, true)
            // arriving twice is applied only once.
            combine(
                recordingEligibilityRepository.isRecordingPermitted(),
                configuration.effectiveConfig.map { it.isUddEnabled() },
                uaaRepositoryImpl.isEnabled(),
                ::createDetectionParams,
            ).distinctUntilChanged().collectLatest(::applyDetectionParams)
        } finally {
            // The finally block usually runs after cancellation, and without NonCancellable the
            // suspending disable calls would fail at once instead of turning the detectors off.
            withContext(NonCancellable) {
                disableAll()
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun enableDetectors(enabled: DetectionParams.Enabled) {
        // Enable is called whenever the flag is true, even if the detector already runs: going
        // from Enabled(true, false, false) to Enabled(true, false, true) calls legacy.enable() a
        // second time.
        if (enabled.shouldRunLegacy) {
            try {
                LogIt.i(
                    label,
                    "Changing drive detector",
                    mapOf("type" to "Legacy", "should_run" to true.toString()),
                )
                legacy.enable()
            } catch (e: Throwable) {
                // The cancellation check comes before logging, so a cancelled coroutine is passed
                // to propagateCancellation rather than logged only as a detector failure.
                propagateCancellation(e)
                LogIt.e(
                    label,
                    "Failed changing selected drive detector",
                    mapOf("type" to "Legacy", "should_run" to true.toString()),
                    e,
                )
            }
        }

        if (enabled.shouldRunUnified) {
            try {
                LogIt.i(
                    label,
                    "Changing drive detector",
                    mapOf("type" to "Unified", "should_run" to true.toString()),
                )
                unified.enable()
            } catch (e: Throwable) {
                propagateCancellation(e)
                LogIt.e(
                    label,
                    "Failed changing selected drive detector",
                    mapOf("type" to "Unified", "should_run" to true.toString()),
                    e,
                )
            }
        }

        if (enabled.shouldRunUddMovement) {
            try {
                LogIt.i(
                    label,
                    "Changing drive detector",
                    mapOf("type" to "Movement", "should_run" to true.toString()),
                )
                uddMovementDetector.enable()
            } catch (e: Throwable) {
                propagateCancellation(e)
                LogIt.e(
                    label,
                    "Failed changing selected drive detector",
                    mapOf("type" to "Movement", "should_run" to true.toString()),
                    e,
                )
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun disableDetectors(enabled: DetectionParams.Enabled) {
        // Disable is called for every false flag, including detectors that were never enabled.
        if (!enabled.shouldRunLegacy) {
            try {
                LogIt.i(
                    label,
                    "Changing drive detector",
                    mapOf("type" to "Legacy", "should_run" to false.toString()),
                )
                legacy.disable()
            } catch (e: Throwable) {
                propagateCancellation(e)
                LogIt.e(
                    label,
                    "Failed changing selected drive detector",
                    mapOf("type" to "Legacy", "should_run" to false.toString()),
                    e,
                )
            }
        }

        if (!enabled.shouldRunUnified) {
            try {
                LogIt.i(
                    label,
                    "Changing drive detector",
                    mapOf("type" to "Unified", "should_run" to false.toString()),
                )
                unified.disable()
            } catch (e: Throwable) {
                propagateCancellation(e)
                LogIt.e(
                    label,
                    "Failed changing selected drive detector",
                    mapOf("type" to "Unified", "should_run" to false.toString()),
                    e,
                )
            }
        }

        if (!enabled.shouldRunUddMovement) {
            try {
                LogIt.i(
                    label,
                    "Changing drive detector",
                    mapOf("type" to "Movement", "should_run" to false.toString()),
                )
                uddMovementDetector.disable()
            } catch (e: Throwable) {
                propagateCancellation(e)
                LogIt.e(
                    label,
                    "Failed changing selected drive detector",
                    mapOf("type" to "Movement", "should_run" to false.toString()),
                    e,
                )
            }
        }
    }

    /**
     * Disabling comes before enabling, so when a switch such as Enabled(true, false, x) to
     * Enabled(false, true, x) happens, legacy.disable() runs before unified.enable() and the two
     * phone-only detectors do not overlap.
     */
    private suspend fun applyDetectionParams(params: DetectionParams) {
        when (params) {
            is DetectionParams.Enabled -> {
                // The listener is started on every Enabled value, including moves between two
                // different Enabled values, not only on the first.
                anomalyListener.start()
                disableDetectors(params)
                enableDetectors(params)
            }

            DetectionParams.Disabled -> {
                disableAll()
            }
        }
    }

    /**
     * This is used both for the Disabled state and when run() exits. It goes through the disable
     * path, so each detector has its own try.
     */
    suspend fun disableAll() {
        disableDetectors(DetectionParams.Enabled(false, false, false))
        // The listener is stopped only after every detector has been through its disable attempt.
        anomalyListener.stop()
    }

    private fun createDetectionParams(
        recordingPermitted: Boolean,
        uddEnabled: Boolean,
        uaaEnabled: Boolean,
    ): DetectionParams {
        // Permission gates everything: while recording is not permitted, the UDD and UAA flags
        // have no effect.
        if (!recordingPermitted) {
            return DetectionParams.Disabled
        }
        // Legacy and unified are exclusive, so exactly one of them runs when recording is
        // permitted. The movement detector follows uaaEnabled on its own: permitted, UDD off and
        // UAA on gives Enabled(true, false, true).
        val isLegacy = !uddEnabled
        val isUnified = uddEnabled
        return DetectionParams.Enabled(isLegacy, isUnified, uaaEnabled)
    }

    /**
     * Disabled turns off the detectors and the listener. Enabled says, for each detector, whether
     * it should run.
     */
    sealed class DetectionParams {
        data object Disabled : DetectionParams()

        data class Enabled(
            val shouldRunLegacy: Boolean,
            val shouldRunUnified: Boolean,
            val shouldRunUddMovement: Boolean,
        ) : DetectionParams()
    }

    companion object {
        /**
         * Used as the log label for every entry this controller writes.
         */
        private const val label = "DriveDetectorController"
    }
}
