package com.talvario.mobilesdk.permission.tminternal

/**
 * One permission's last polled state. A required permission that is not granted is missing.
 */
data class PermissionStatus(
    val name: String,
    val required: Boolean,
    val granted: Boolean,
) {
    val missing: Boolean
        get() = required && !granted
}
