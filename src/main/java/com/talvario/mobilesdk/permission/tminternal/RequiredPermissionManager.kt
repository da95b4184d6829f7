package com.talvario.mobilesdk.permission.tminternal

/**
 * The permissions the SDK needs, and those it uses when granted.
 */
interface RequiredPermissionManager {
    val requiredPermissions: List<String>

    val optionalPermissions: List<String>
}
