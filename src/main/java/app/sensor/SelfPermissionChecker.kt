/*
 * Reports whether the app itself currently holds a named permission, serving as a StringPredicate
 * that other components pass permission names to.
 */
package app.sensor

import android.content.Context
import android.content.pm.PackageManager

class SelfPermissionChecker(private val context: Context) : StringPredicate {
    override fun test(permission: String): Boolean {
        // ContextCompat asks about this app's own process, so the result can change at runtime as
        // the user grants or revokes the permission.
        val permissionState = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            permission
        )
        // Only PERMISSION_GRANTED passes; every other value fails.
        return permissionState == PackageManager.PERMISSION_GRANTED
    }
}
