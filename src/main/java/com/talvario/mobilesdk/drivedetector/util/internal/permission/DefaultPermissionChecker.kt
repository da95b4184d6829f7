/*
 * Answers permission queries by asking Android whether the app currently holds the named
 * permission, through the given context.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker

internal class DefaultPermissionChecker(private val context: Context) : PermissionChecker {
    override fun hasPermission(permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED, such as denied, yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
