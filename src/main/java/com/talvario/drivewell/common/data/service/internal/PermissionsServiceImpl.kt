/*
 * Answers whether notifications are enabled and drives the notification permission request. The
 * actual checks and the stored state are delegated to Utils. requestNotificationPermission either
 * launches the system permission dialog through the caller's launcher or opens the app's
 * notification settings when a request can't be made. setNotificationPermissionRequested records,
 * through Utils, that a request was made.
 */
package com.talvario.drivewell.common.data.service.internal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.talvario.drivewell.common.data.service.PermissionsService
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class PermissionsServiceImpl(
    private val context: Context,
) : PermissionsService {

    /**
     * A cold flow: the check runs again on each collection and emits one value, while the Sync
     * variant answers at once.
     */
    override fun getAreNotificationsEnabled(): Flow<Boolean> =
        flow { emit(Utils.notificationsEnabled(context)) }

    override fun getAreNotificationsEnabledSync(): Boolean
        = Utils.notificationsEnabled(context)

    /**
     * The caller registers the launcher, and its callback receives the grant result; nothing is
     * returned from here.
     */
    override fun requestNotificationPermission(
        activity: Activity,
        launcher: ActivityResultLauncher<String>,
    ) {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // Without notification support, nothing is shown to the user and only a log line is
        // written.
        if (Utils.hasNotificationSupport(context)) {
            if (Utils.permissionRequestUnavailable(activity, permission)) {
                // The permission can't be requested here, so direct the user to the app's notification
                // settings instead.
                activity.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName),
                )
            } else {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Can't ask for permission that isn't available
            CLog.i(TAG, "Notification permission not supported!")
        }
    }

    /**
     * Uses the passed context, not the constructor's, for both the support check and the write. It
     * does nothing when support is absent.
     */
    override fun setNotificationPermissionRequested(context: Context) {
        if (Utils.hasNotificationSupport(context)) {
            Utils.setPermissionRequested(context, Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        private const val TAG = "PermissionsServiceImpl"
    }
}
