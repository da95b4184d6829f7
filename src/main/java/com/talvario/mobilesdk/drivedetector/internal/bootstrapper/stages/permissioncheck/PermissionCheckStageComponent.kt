/*
 * A component for the permission-check stage, built from a scope. nextStageFactory gives the
 * location-check factory, so the stages chain battery check, permission check, location check,
 * then detecting.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck.LocationCheckStageComponent
import kotlinx.coroutines.CoroutineScope

internal interface PermissionCheckStageComponent {
    fun stage(): PermissionCheckStage

    fun nextStageFactory(): LocationCheckStageComponent.Factory

    fun interface Factory {
        fun make(scope: CoroutineScope): PermissionCheckStageComponent
    }
}
