package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck

import kotlinx.coroutines.flow.Flow

/** The bootstrap stage that waits until the permissions detecting needs are granted. */
interface PermissionCheckStage {
    /** The permissions still missing; empty when all are granted. */
    val missingPermissions: Flow<List<String>>
}
