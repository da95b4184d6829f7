/*
 * A component for the location-check stage, built from a scope alone. It exposes the stage, the
 * SDK configuration and the factory for the detecting stage, whose make takes a
 * ConfigurationSnapshot rather than this configuration type.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageComponent
import kotlinx.coroutines.CoroutineScope

internal interface LocationCheckStageComponent {
    fun stage(): LocationCheckStage

    fun nextStageFactory(): DetectingStageComponent.Factory

    /** The SDK configuration the detecting stage is (re)started with. */
    fun cmtDriveDetectorSdkConfiguration(): CmtDriveDetectorSdkConfiguration

    fun interface Factory {
        fun make(scope: CoroutineScope): LocationCheckStageComponent
    }
}
