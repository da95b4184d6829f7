package com.talvario.mobilesdk.drivedetector.util.tminternal.permission

/**
 * Whether the app holds a runtime permission.
 */
interface PermissionChecker {
    fun hasPermission(permission: String): Boolean
}
