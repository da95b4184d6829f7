/*
 * A component for the battery-check stage, built from a scope and the drive detector
 * configuration. It yields the stage and the factory for the permission-check stage that comes
 * next.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageComponent
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import kotlinx.coroutines.CoroutineScope

/** The bootstrap stage that waits for a battery level that allows detecting. */
internal interface BatteryCheckStageComponent {
    fun stage(): BatteryCheckStage

    fun nextStageFactory(): PermissionCheckStageComponent.Factory

    fun interface Factory {
        /**
         * Unlike the permission-check and location-check factories, make here takes the app
         * configuration as well as the scope.
         */
        fun make(scope: CoroutineScope, appConfig: CmtDriveDetectorConfiguration): BatteryCheckStageComponent
    }
}
