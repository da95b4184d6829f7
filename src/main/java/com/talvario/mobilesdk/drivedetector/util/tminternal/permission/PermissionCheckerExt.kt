/*
 * Runs a block only when every listed permission is granted by the PermissionChecker. If any
 * permission is missing, it logs each permission's result when a logger is given, then throws
 * IllegalArgumentException instead of running the block.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.permission

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

inline fun <T : Any> PermissionChecker.withPermissions(
    permissions: List<String>,
    logger: Logger? = null,
    block: () -> T
): T {
    // Duplicate names collapse into one entry, and an empty list always runs the block.
    val hasPermissions: Map<String, Boolean> = permissions.associateWith { hasPermission(it) }

    if (hasPermissions.values.any { !it }) {
        logger?.e(
            logSource = "Missing required permissions",
            callSiteInfo = hasPermissions.entries.associate { "${it.key}" to it.toString() }
        )
        throw IllegalArgumentException("Missing required permissions")
    } else {
        return block()
    }
}
