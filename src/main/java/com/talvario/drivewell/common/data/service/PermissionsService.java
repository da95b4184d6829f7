/*
 * Contract for notification permission: enabled state as a Boolean Flow or a synchronous check, a
 * request made through an Activity and a result launcher, and a Context-based marker that a
 * request was made.
 */
package com.talvario.drivewell.common.data.service;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import kotlinx.coroutines.flow.Flow;

public interface PermissionsService {
    Flow<Boolean> getAreNotificationsEnabled();

    boolean getAreNotificationsEnabledSync();

    void requestNotificationPermission(Activity activity, ActivityResultLauncher<String> permissionResultCallback);

    void setNotificationPermissionRequested(Context context);
}
