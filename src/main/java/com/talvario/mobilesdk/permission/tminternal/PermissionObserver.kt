package com.talvario.mobilesdk.permission.tminternal

import kotlinx.coroutines.flow.Flow

/**
 * Observes the permission states while polling them for changes.
 */
interface PermissionObserver {
    fun observePermissions(): Flow<List<PermissionStatus>>
}
