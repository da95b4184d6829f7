/*
 * Publishes an enabled flag as a Boolean flow. The flag is true only while the active drive
 * detector is TAG, the configuration allows the app-only detector as a movement detector, and the
 * crash detection status is eligible. Each input is derived from the configuration or
 * crash-settings flows, then the inputs are combined and deduplicated so that collectors see only
 * changes.
 */
package com.talvario.sdk.internal.uaa

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.getActiveDriveDetector
import com.talvario.sdk.internal.config.getUseAppOnlyDriveDetectorAsMovementDetector
import com.talvario.sdk.internal.eligibility.isEligible
import com.talvario.sdk.types.DriveDetectorType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class UaaRepositoryImpl(
    configuration: SdkConfiguration,
    crashSettings: InternalCrashSettings
) : UaaRepository {
    /**
     * combine emits only after all three sources have emitted once. The inner distinctUntilChanged
     * calls ignore unrelated config updates, and the outer one suppresses repeated results.
     */
    private val enabledFlow: Flow<Boolean> = combine(
        configuration.effectiveConfig
            .map { config -> config.getActiveDriveDetector() == DriveDetectorType.TAG }
            .distinctUntilChanged(),
        configuration.effectiveConfig
            .map { config -> config.getUseAppOnlyDriveDetectorAsMovementDetector() }
            .distinctUntilChanged(),
        crashSettings.internalCrashDetectionStatus
            .map { crashStatus -> crashStatus.isEligible() }
            .distinctUntilChanged(),
    ) { driveDetectorIsTag, allowAppOnly, crashEligible -> driveDetectorIsTag && allowAppOnly && crashEligible }
        .distinctUntilChanged()

    override fun isEnabled(): Flow<Boolean> = enabledFlow
}
