/*
 * Snapshot of the app's notification permission, with the on/off flag stored as "ON" or "OFF" and
 * the given service listener channel string. When the permission is on, it holds one
 * NotificationChannelPermissionState per channel. When it is off, channels is null and the passed
 * list is ignored, so that list may then be null.
 */
package com.talvario.sdk.internal.types;

import android.app.NotificationChannel;

import java.util.ArrayList;
import java.util.List;

public class NotificationPermissionState {
    final String permission;
    final List<NotificationChannelPermissionState> channels; // null if the permission is off
    final String serviceListenerChannel;

    static final String PERMISSION_FALSE = "OFF";
    static final String PERMISSION_TRUE = "ON";

    public NotificationPermissionState(boolean permission, List<NotificationChannel> channels, String serviceListenerChannel) {
        this.permission = permission ? PERMISSION_TRUE : PERMISSION_FALSE;
        if(permission) {
            // When the permission is on, the channel list must be non-null, and each entry is
            // built with the same true flag.
            this.channels = new ArrayList<>(channels.size());
            for(NotificationChannel notificationChannel : channels) {
                this.channels.add(new NotificationChannelPermissionState(permission, notificationChannel));
            }
        } else {
            this.channels = null;
        }
        this.serviceListenerChannel = serviceListenerChannel;
    }

    @Override
    public String toString() {
        return "NotificationPermissionState [permission=" + permission + ", channels=" + channels + ", serviceListenerChannel=" + serviceListenerChannel + "]";
    }
}
