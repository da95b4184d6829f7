package com.talvario.mobilesdk.permission.tminternal

import kotlinx.coroutines.flow.Flow

/**
 * The polled state of the required and optional permissions.
 */
interface PermissionManager {
    val permissions: Flow<List<PermissionStatus>>

    suspend fun refreshPermissions()
}
