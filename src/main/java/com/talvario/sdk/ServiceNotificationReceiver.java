/*
 * Turns service-problem broadcasts into status-bar notifications, leaving the text, channel, icon
 * and id of each one to a subclass. onReceive first stores the application context, configuration
 * and notification manager in fields that the other methods read. It then takes a notification
 * type, an optional integer code and a display flag from the intent extras, and calls display or
 * cancel. display drops the request for a network-location warning while GPS is unusable, for
 * suspension warnings while the service runs, when the subclass gives no description, or when a
 * notification with the type's id is already showing. Otherwise it builds the notification with a
 * tap action from getPendingIntent.
 */
package com.talvario.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.PermissionUtils;

import java.util.List;

import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat.Action;

/**
 * Abstract BroadcastReceiver to handle when service problems occur
 *
 * The App should extend this class and overrides {@link #getDescription(ServiceNotificationType,
 * Integer)} to return a description.
 *
 * If the App considers a problem important to display to the user, then the App should provide a
 * description, preferably one that is meaningful to the end user.
 */
abstract public class ServiceNotificationReceiver extends BroadcastReceiver {

    public static final String TAG = "ServiceNotificationReceiver";

    /**
     * Fixed per-type ids returned by getNotificationId. A subclass that passes the same value as
     * the NotificationDesc id lets display find and skip a notification that is already showing,
     * and lets cancel remove it.
     */
    public final int GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID = 19030;
    public final int GPS_ENABLED_NOTIFICATION_ID = 19031;
    public final int GOOGLE_PLAY_ENABLED_NOTIFICATION_ID = 19032;
    public final int BTLE_TAG_IMPACT_ALERT_ID = 19034;
    public final int BTLE_DISABLED_NOTIFICATION_ID = 19035;
    public final int GPS_ERROR_NOTIFICATION_ID = 19036;
    public final int PANIC_BUTTON_NOTIFICATION_ID = 19037;
    public final int GPS_PERMISSION_NOTIFICATION_ID = 19038;
    public final int STANDBY_MODE_NOTIFICATION_ID = 19040;
    public final int ACCEL_ERROR_NOTIFICATION_ID = 19043;
    public final int GYRO_ERROR_NOTIFICATION_ID = 19044;
    public final int POWER_SAVE_MODE_ID = 19045;
    public final int LOW_BATTERY_MODE_ID = 19046;
    public final int BACKGROUND_RESTRICTED_ID = 19057;
    public final int ACTIVITY_RECOGNITION_PERMISSION_NOTIFICATION_ID = 19058;
    public final int BLUETOOTH_PERMISSION_NOTIFICATION_ID = 19059;

    public static final String CMT_WARNING_CHANNEL = "CMT_WARNING_CHANNEL";

    /**
     * Set only in onReceive, so getContext, getConfiguration, cancel, display and getPendingIntent
     * expect onReceive to have run on this instance first.
     */
    Context context;
    Configuration configuration;
    NotificationManagerCompat notificationManager;

    public ServiceNotificationReceiver() {
    }

    /**
     * Returns a description of a notification. To be implemented by the App.
     *
     * For example, if it returns
     *
     * <pre>
     *   NotificationDesc(
     *        "No GPS",
     *        "Tap here to enable GPS",
     *        ServiceNotificationReceiver.CMT_WARNING_CHANNEL,
     *        R.drawable.myicon, true, GPS_ERROR_NOTIFICATION_ID);
     * </pre>
     *
     * then a notification will be displayed in the Android status bar, such as:
     * <pre>
     *    No GPS [s]
     *    Tap here to enable GPS
     * </pre>
     *
     * @param notificationType the type of notification: GPS, etc
     * @param code optional arguments for the notification
     */
    abstract public NotificationDesc getDescription(ServiceNotificationType notificationType, Integer code);

    public Context getContext() {
        return context;
    }

    @Deprecated
    public com.talvario.sdk.types.Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Cancels an existing notification
     *
     * @param type the type of notification to cancel
     */
    public void cancel(ServiceNotificationType type) {
        int notificationId = getNotificationId(type);
        CLog.v(TAG, "cancelling " + type + " id=" + notificationId);

        // Types with no mapped id get 0 and are not cancelled, so any notification the subclass
        // posted for such a type stays up.
        if (notificationId > 0) {
            notificationManager.cancel(null, notificationId);
        }
    }

    /**
     * Displays a notification
     *
     * @param type the type of notification to display
     * @param data optional arguments for the notification
     */
    public void display(ServiceNotificationType type, Integer data) {

        // Skip the network location warning when GPS cannot be used
        if (type == ServiceNotificationType.NETLOC) {
            // PermissionUtils decides whether GPS is usable; when it is not, the network-location
            // warning is dropped without asking the subclass.
            if (!PermissionUtils.canGpsBeUsed(context)) {
                return;
            }
        }
        // Do not display notification if service is running
        if ((type == ServiceNotificationType.SUSPENDED_POWER_SAVE || type == ServiceNotificationType.SUSPENDED_LOW_BATTERY) && (CmtService.isRunning())) {
            // Reached only for the two suspension types while CmtService reports it is running,
            // and they are then held back.
            CLog.i(TAG, "Not displaying " + type + " because service is running");
            return;
        }

        // A null description is how the subclass opts out of showing a type.
        NotificationDesc notificationDesc = getDescription(type, data);
        if (notificationDesc == null) {
            CLog.i(TAG, "dropping display type=" + type + " code=" + data);
            return;
        }

        // do not display if one already exists with same id
        NotificationManager systemNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The duplicate check looks up the type's fixed id from getNotificationId, while notify
        // below uses the description's id, so a match is only found when the two agree. Example:
        // for GPS the loop looks for id 19031 posted by this package.
        StatusBarNotification[] activeNotifications = systemNotificationManager.getActiveNotifications();
        if (activeNotifications != null && activeNotifications.length > 0) {
            String packageName = context.getPackageName();
            int notificationId = getNotificationId(type);

            for (StatusBarNotification notification : activeNotifications) {
                // matches on id and package name only
                if (packageName.equals(notification.getPackageName()) && notification.getId() == notificationId) {
                    CLog.i(TAG, "Already displaying notification " + type);
                    return;
                }
            }
        }

        Builder builder;
        // The channel comes from the description, for example CMT_WARNING_CHANNEL; the builder
        // does not create the channel here.
        builder = new Builder(context, notificationDesc.channel);

        builder.setSmallIcon(notificationDesc.icon);
        builder.setContentTitle(notificationDesc.title);
        builder.setContentText(notificationDesc.content);

        // BigTextStyle repeats the content so long text can be expanded instead of being cut to
        // one line.
        BigTextStyle n = new BigTextStyle();
        n.bigText(notificationDesc.content);
        builder.setStyle(n);

        builder.setAutoCancel(notificationDesc.isAutoCancel);
        builder.setPriority(notificationDesc.priority);
        // May be null, as for GPS_PERMISSION once full GPS permissions are held, in which case the
        // notification gets no tap action.
        PendingIntent pd = getPendingIntent(type);
        builder.setContentIntent(pd);

        List<Action> actions = notificationDesc.actions;
        // Null entries in the action list are skipped rather than passed to the builder.
        if (actions != null) {
            for (Action action : actions) {
                if (action != null) {
                    builder.addAction(action);
                }
            }
        }

        CLog.i(TAG, "display type=" + type + " id=" + notificationDesc.id);
        // Posting with an id already in use under the same null tag replaces that notification
        // rather than adding a second one.
        notificationManager.notify(notificationDesc.id, builder.build());
    }


    /**
     * Chooses what a tap opens: location settings for GPS and NETLOC, a market view intent for
     * GOOGLE_PLAY_SERVICE, the Bluetooth enable request, battery or app settings from
     * SleepySamsungHelper, battery optimisation settings, or otherwise the subclass's start
     * activity.
     */
    public PendingIntent getPendingIntent(ServiceNotificationType type) {

        Intent intent;

        switch(type) {
            case GPS_PERMISSION:
                // With full GPS permissions the intent stays null and no PendingIntent is created;
                // otherwise the app settings intent is used.
                intent = PermissionUtils.hasFullGpsPermissions(getContext()) ?
                        null : SleepySamsungHelper.get(context).getAppSettingsIntent();
                break;
            case GPS:
            case NETLOC:
                intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case GOOGLE_PLAY_SERVICE:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.google.android.gms"));
                break;
            case BTLE_DISABLED:
                intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                break;
            case SUSPENDED_POWER_SAVE:
            case SUSPENDED_LOW_BATTERY:
                intent = SleepySamsungHelper.get(context).getBatterySettingsIntent();
                break;
            case ACTIVITY_RECOGNITION_PERMISSION_MISSING:
                intent = SleepySamsungHelper.get(context).getAppSettingsIntent();
                break;
            case BLUETOOTH_PERMISSION_MISSING:
                intent = SleepySamsungHelper.get(context).getAppSettingsIntent();
                break;
            case BACKGROUND_RESTRICTED:
                intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                break;
            default:
                intent = getStartMainActivityIntent();
                break;
        }

        if (intent != null) {
            CLog.v(TAG, "set pending intent");
            // Every type uses request code 0, so intents that are equal by Intent.filterEquals
            // share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest
            // ones.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return null;
    }

    /**
     * Returns an intent to open the start activity
     */
    public abstract Intent getStartMainActivityIntent() ;

    /**
     * Any type not listed falls to default and returns 0, which cancel treats as nothing to
     * cancel.
     */
    private int getNotificationId(ServiceNotificationType type) {
        int notificationId = 0;
        switch (type) {
            case GPS_PERMISSION:
                notificationId = GPS_PERMISSION_NOTIFICATION_ID;
                break;
            case GPS:
                notificationId = GPS_ENABLED_NOTIFICATION_ID;
                break;
            case NETLOC:
                notificationId = GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID;
                break;
            case GOOGLE_PLAY_SERVICE:
                notificationId = GOOGLE_PLAY_ENABLED_NOTIFICATION_ID;
                break;
            case BTLE_DISABLED:
                notificationId = BTLE_DISABLED_NOTIFICATION_ID;
                break;
            case BTLE_TAG_IMPACT_ALERT:
                notificationId = BTLE_TAG_IMPACT_ALERT_ID;
                break;
            case PANIC_BUTTON:
                notificationId = PANIC_BUTTON_NOTIFICATION_ID;
                break;

            case SUSPENDED_POWER_SAVE:
                notificationId = POWER_SAVE_MODE_ID;
                break;

            case SUSPENDED_LOW_BATTERY:
                notificationId = LOW_BATTERY_MODE_ID;
                break;
            case STANDBY_MODE:
                notificationId = STANDBY_MODE_NOTIFICATION_ID;
                break;

            case ACTIVITY_RECOGNITION_PERMISSION_MISSING:
                notificationId = ACTIVITY_RECOGNITION_PERMISSION_NOTIFICATION_ID;
                break;
            case BLUETOOTH_PERMISSION_MISSING:
                notificationId = BLUETOOTH_PERMISSION_NOTIFICATION_ID;
                break;
            case BACKGROUND_RESTRICTED:
                notificationId = BACKGROUND_RESTRICTED_ID;
                break;

                default: break;
        }
        return notificationId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fields are refreshed on every broadcast, before the extras are checked, so they are
        // set even when the intent is rejected below.
        this.context = context.getApplicationContext();
        configuration = AppConfiguration.getConfiguration(this.context);
        notificationManager = NotificationManagerCompat.from(this.context);

        CLog.v(TAG, "onReceive");
        Bundle extras = intent.getExtras();
        if (extras == null) {
            CLog.w(TAG, "No extras");
            return;
        }
        // A missing extra, or one that is not this Parcelable type, gives null, and the broadcast
        // is then ignored.
        ServiceNotificationType type = extras.getParcelable("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE");
        if (type == null) {
            CLog.w(TAG, "No type");
            return;
        }
        Integer code = null;
        // containsKey leaves an absent code as null instead of getInt's default 0, so
        // getDescription can tell no code from a code of 0.
        if (extras.containsKey("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA")) {
            code = extras.getInt("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA");
        }
        // getBoolean defaults to false, so a broadcast without the display flag cancels the type.
        // Example: extras holding only the type call cancel(type).
        boolean lresult = extras.getBoolean("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY");
        if (lresult == true) {
            display(type, code);
        } else {
            cancel(type);
        }
        CLog.v(TAG, "onReceive display=" + lresult + " type=" + type);
    }

    /**
     * Description of the warning notification to display
     */
    public class NotificationDesc {
        public final String content;
        public final String title;
        public final String channel;
        public final int icon;
        public final int id;
        public final boolean isAutoCancel;
        // -2, -1, 0, 1, 2
        public int priority = Notification.PRIORITY_DEFAULT;
        /**
         * Optional buttons; with priority, the only fields not set by the constructor. Null means
         * no buttons.
         */
        public List<Action> actions;

        /**
         * NotificationDesc is an inner (non-static) class, so each instance needs an enclosing
         * receiver, for example one created inside getDescription.
         */
        public NotificationDesc(String title, String content, String channel, int icon,
                                boolean autoCancel, int id) {
            this.title = title;
            this.content = content;
            this.channel = channel;
            this.icon = icon;
            this.isAutoCancel = autoCancel;
            this.id = id;
        }
    }
}
