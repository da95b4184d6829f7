package com.talvario.drivewell.common.data.service;

import android.app.Activity;
import android.content.Context;

import permission.PermissionResultCallback;

import kotlinx.coroutines.flow.h_2;

public interface PermissionsService {
    h_2 getAreNotificationsEnabled();

    /**
     * Non-suspending counterpart of getAreNotificationsEnabled that returns a plain boolean at
     * once.
     */
    boolean getAreNotificationsEnabledSync();

    void requestNotificationPermission(Activity activity, PermissionResultCallback permissionResultCallback);

    /**
     * Takes a Context, unlike the request call, which needs an Activity.
     */
    void setNotificationPermissionRequested(Context context);
}
