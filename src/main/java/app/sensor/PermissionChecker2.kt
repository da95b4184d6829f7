package app.sensor

import android.content.Context

class PermissionChecker2(private val context: Context) : StringPredicate {
    override fun test(permission: String): Boolean {
        val permissionState = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            permission
        )
        // Only a state of 0 passes; every other value fails.
        return permissionState == 0
    }
}
