/*
 * Sends warning-notification broadcasts to the component configured under ANOMALY_RECEIVER, with a
 * display flag of true to show a notification and false to cancel it. lastDisplayTimes holds the
 * uptime at which each repeat-suppressed type was last shown. display consults that map through
 * shouldSkipDisplay to drop repeats and notifications hidden behind a related permission warning,
 * and cancel uses it to skip the broadcast for types it has no record of. The map is read and
 * written only inside synchronized methods.
 */
package com.talvario.sdk.internal.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;

import java.util.HashMap;
import java.util.Map;

public class CmtNotificationManagerImpl implements CmtNotificationManager {
    private static final String TAG = "CmtNotificationManager";
    private final Context context;
    private final InternalConfiguration configuration;
    /**
     * Maps each type to the Clock.uptimeMillis value of its last unsuppressed display. Entries are
     * added only in isRepeatSuppressed, so only types for which shouldSuppressRepeats is true ever
     * appear, and cancelling a type removes its entry.
     */
    private final Map<ServiceNotificationType, Long> lastDisplayTimes;

    public CmtNotificationManagerImpl(Context context, InternalConfiguration configuration) {
        this.lastDisplayTimes = new HashMap();
        this.context = context;
        this.configuration = configuration;
    }

    /**
     * With force false, the cancel broadcast goes out only when the type has a recorded display
     * time; with force true it always goes out. In both cases the entry is removed afterwards,
     * which lets the next display of that type pass the repeat check.
     */
    private synchronized void updateNotification(ServiceNotificationType type, boolean force) {
        if (force || this.lastDisplayTimes.containsKey(type)) {
            ComponentName cn = this.configuration.getComponentName("ANOMALY_RECEIVER");
            Intent intent = new Intent().setComponent(cn);
            intent.setAction("com.talvario.action.WARNING_NOTIFICATION");
            intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", false);
            intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) type);
            sendIntent(intent);
            CLog.d(TAG, "cancel=" + type);
        } else {
            CLog.d(TAG, "cancel(skip)=" + type);
        }
        this.lastDisplayTimes.remove(type);
    }

    private synchronized boolean isRepeatSuppressed(ServiceNotificationType type) {
        boolean result = false;
        if (!ServiceNotificationType.shouldSuppressRepeats(type)) {
            return false;
        }
        long now = Clock.uptimeMillis();
        // The window is 21600000 ms, six hours. Example: a type shown at uptime 1000 and asked for
        // again at 3601000 gives a difference of 3600000, which is under the limit, so it is
        // suppressed and the stored time stays 1000. Asked at 21601000, the difference equals the
        // limit, so it is shown and the stored time becomes 21601000.
        if (this.lastDisplayTimes.containsKey(type) && now - this.lastDisplayTimes.get(type).longValue() < 21600000) {
            result = true;
            CLog.v(TAG, "suppressing " + type);
        }
        // The time is stored only when the display is not suppressed, so the window runs from the
        // last actual display rather than the last attempt.
        if (!result) {
            this.lastDisplayTimes.put(type, Long.valueOf(now));
        }
        CLog.v(TAG, "suppressing " + type + " " + result);
        return result;
    }

    @Override // com.talvario.sdk.internal.notification.CmtNotificationManager
    public void cancel(ServiceNotificationType type) {
        updateNotification(type, false);
    }

    @Override // com.talvario.sdk.internal.notification.CmtNotificationManager
    public void display(ServiceNotificationType type, int extra) {
        if (shouldSkipDisplay(type, this.configuration.getDriveDetectorType())) {
            return;
        }
        ComponentName cn = this.configuration.getComponentName("ANOMALY_RECEIVER");
        Intent intent = new Intent().setComponent(cn);
        intent.setAction("com.talvario.action.WARNING_NOTIFICATION");
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", true);
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA", extra);
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) type);
        sendIntent(intent);
        CLog.i(TAG, "display " + type + " extra=" + extra);
    }

    @Override // com.talvario.sdk.internal.notification.CmtNotificationManager
    public void forceCancel(ServiceNotificationType type) {
        updateNotification(type, true);
    }

    public synchronized boolean isDisplayed(ServiceNotificationType type) {
        return this.lastDisplayTimes.containsKey(type);
    }

    private boolean shouldSkipDisplay(ServiceNotificationType type, DriveDetectorType driveDetectorType) {
        // A null type throws NullPointerException at this switch. The permission checks see only
        // types recorded in lastDisplayTimes. A permission warning therefore hides GPS, NETLOC or
        // BTLE_DISABLED only if it is a repeat-suppressed type that has been shown and not yet
        // cancelled.
        switch (type) {
            case BTLE_DISABLED:
                if (isDisplayed(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING)) {
                    return true;
                }
                break;
            case GPS:
                if (isDisplayed(ServiceNotificationType.GPS_PERMISSION)) {
                    return true;
                }
                if (isDisplayed(ServiceNotificationType.NETLOC_PERMISSION)) {
                    return true;
                }
                break;
            case NETLOC:
                if (isDisplayed(ServiceNotificationType.NETLOC_PERMISSION)) {
                    return true;
                }
                break;
            case STANDBY_MODE:
            case SUSPENDED_POWER_SAVE:
            case SUSPENDED_LOW_BATTERY:
                if (driveDetectorType != DriveDetectorType.PHONE_ONLY) {
                    CLog.w(TAG, "display: dropping " + type + " because " + driveDetectorType + " drive detector");
                    return true;
                }
                break;
            default:
                break;
        }
        return isRepeatSuppressed(type);
    }

    private void sendIntent(Intent intent) {
        this.context.sendBroadcast(intent);
    }
}
