package com.talvario.mobilesdk.permission.tminternal

/**
 * Suspends until the given permissions are granted.
 */
interface PermissionWatcher {
    suspend fun waitForPermission(permissions: List<String>)
}
