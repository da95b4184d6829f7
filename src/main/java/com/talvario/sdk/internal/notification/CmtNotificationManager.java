package com.talvario.sdk.internal.notification;

import com.talvario.sdk.types.ServiceNotificationType;

/**
 * Shows and removes the SDK's service notifications, one per notification type.
 */
public interface CmtNotificationManager {

    void cancel(ServiceNotificationType type);

    void display(ServiceNotificationType type, int extra);

    void forceCancel(ServiceNotificationType type);
}
