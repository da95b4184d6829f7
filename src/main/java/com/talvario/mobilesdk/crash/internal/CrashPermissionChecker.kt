/*
 * Reports whether the app currently holds a given Android permission, answering through
 * CrashIdFilter's isCrashIdValid.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import android.content.pm.PackageManager

class CrashPermissionChecker(private val context: Context) : CrashIdFilter {
    override fun isCrashIdValid(permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED counts as invalid.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
