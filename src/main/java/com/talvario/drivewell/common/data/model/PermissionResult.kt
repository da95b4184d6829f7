package com.talvario.drivewell.common.data.model

/**
 * The outcome of a runtime permission request, as posted by the activity: the request code it was
 * made with and whether the permission was granted.
 */
data class PermissionResult(
    val requestCode: Int,
    val granted: Boolean,
)
