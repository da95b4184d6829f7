/*
 * Publishes the granted state of every required and optional permission listed by the
 * required-permission manager, each paired with whether it is required. The list is polled once at
 * construction to seed the state flow, and each refresh call polls again and replaces the whole
 * list.
 */
package com.talvario.mobilesdk.permission.internal

import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.permission.tminternal.PermissionManager
import com.talvario.mobilesdk.permission.tminternal.PermissionStatus
import com.talvario.mobilesdk.permission.tminternal.RequiredPermissionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PermissionManagerImpl(
    private val requiredPermissionManager: RequiredPermissionManager,
    private val permissionChecker: PermissionChecker,
) : PermissionManager {

    // Holds the latest polled statuses; polled once on construction
    private val _status = MutableStateFlow(poll())
    override val permissions: Flow<List<PermissionStatus>> = _status.asStateFlow()

    private fun poll(): List<PermissionStatus> {
        val requiredPermissionStatuses = requiredPermissionManager.requiredPermissions.map {
            PermissionStatus(it, true, permissionChecker.hasPermission(it))
        }
        val optionalPermissionStatuses = requiredPermissionManager.optionalPermissions.map {
            PermissionStatus(it, false, permissionChecker.hasPermission(it))
        }
        // Required entries come first, then optional ones, each in source order; a permission
        // listed in both sets yields two entries.
        return requiredPermissionStatuses + optionalPermissionStatuses
    }

    override suspend fun refreshPermissions() {
        // Rebuilds the list from fresh checker results rather than patching individual entries.
        _status.update { poll() }
    }

}
