package com.talvario.sdk.internal.types;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * One notification channel as reported with the notification permission: its id, importance
 * and whether its notifications can show (permission on and importance above NONE).
 */
public class NotificationChannelPermissionState {
    final String id;
    final int importance;
    final boolean enabled;

    public NotificationChannelPermissionState(boolean permission, NotificationChannel channel) {
        this.id = channel.getId();
        this.importance = channel.getImportance();
        this.enabled = permission && importance != NotificationManager.IMPORTANCE_NONE;
    }

    @Override
    public String toString() {
        return "NotificationChannelPermissionState [id=" + id + ", importance=" + importance + ", enabled=" + enabled + "]";
    }
}
