/*
 * Turns service warning types from the SDK base receiver into notification descriptions: title,
 * message, channel, icon and id. It also chooses which tap intents open the main activity. One
 * remote config flag for local notifications suppresses all permission, GPS and Bluetooth types at
 * once. The Bluetooth types also depend on the OS level, granted permissions, a stored preference
 * and whether the account is a tag user. Background restriction skips the description path:
 * display builds its own notice at most once a day, and only when a second config flag enables it.
 */
package com.talvario.drivewell.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.Sp;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat.BigTextStyle;

public class ServiceNotificationReceiver extends com.talvario.sdk.ServiceNotificationReceiver {

    /**
     * Serves as both the notification id and the PendingIntent request code for the background
     * restriction notice. This keeps its intent separate from the request code 0 used in
     * getPendingIntent.
     */
    public static final int RESTRICTION_NOTIFICATION_ID = 1003;

    @Override
    public NotificationDesc getDescription(ServiceNotificationType type, Integer extra) {
        String serviceName = getContext().getString(R.string.service_name);
        // The warning icon is used for every described type except standby, which uses the service
        // icon.
        int smallIconResId = getWarningIconResId();

        boolean isDisableLocalNotifications = ConfigUtils.isConfigEnabled(
                getContext(),
                getContext().getString(R.string.mobile_config_key_disable_local_notification),
                R.bool.disableLocalNotification
        );

        // With local notifications disabled, the five types listed in
        // isPermissionOrBluetoothRelatedType return null. Other types, such as standby or power
        // save, still get a description.
        if (isDisableLocalNotifications && isPermissionOrBluetoothRelatedType(type)) {
            return null;
        }

        switch (type) {
            case BACKGROUND_RESTRICTED:
                CLog.w("ServiceNotificationReceiver", "Received BACKGROUND_RESTRICTED warning");
                // Returns no description, because display posts the notice for this type directly.
                return null;
            case GPS_PERMISSION:
                return new NotificationDesc(
                        getContext().getString(R.string.permission_required),
                        getContext().getString(R.string.service_requires_location_permissions, serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, GPS_PERMISSION_NOTIFICATION_ID);
            case ACTIVITY_RECOGNITION_PERMISSION_MISSING:
                return new NotificationDesc(
                        getContext().getString(R.string.permission_required),
                        getContext().getString(R.string.service_requires_activity_recognition_permissions, serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, ACTIVITY_RECOGNITION_PERMISSION_NOTIFICATION_ID);
            case GPS:
                return new NotificationDesc(
                        getContext().getString(R.string.location_service_required),
                        String.format(getContext().getString(R.string.service_requires_gps), serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, GPS_ENABLED_NOTIFICATION_ID);
            case NETLOC:
                return new NotificationDesc(
                        getContext().getString(R.string.location_service_required),
                        String.format(getContext().getString(R.string.service_requires_netloc), serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID);
            case GOOGLE_PLAY_SERVICE:
                // An extra equal to 1 selects the suspended title; any other value, including
                // null, selects the failure title. The null check runs first, so unboxing cannot
                // throw.
                int titleResId = (extra != null && extra == 1)
                        ? R.string.google_play_services_title_suspended
                        : R.string.google_play_services_title_failure;
                String title = getContext().getString(titleResId);
                return new NotificationDesc(
                        title,
                        getContext().getString(R.string.google_play_services_message),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, GOOGLE_PLAY_ENABLED_NOTIFICATION_ID);

            case BTLE_DISABLED:
                // When both device and target are at level 12 or above and the required Bluetooth
                // permission is missing, the disabled-Bluetooth notice is suppressed.
                if (Utils.deviceAndTarget12OrAbove(getContext()) &&  !hasBluetoothPermission()) {
                    return null;
                }
                return new NotificationDesc(
                        getContext().getString(R.string.btle_required),
                        String.format(getContext().getString(R.string.service_requires_btle), serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, BTLE_DISABLED_NOTIFICATION_ID);

            case GPS_FAILURE:
                return new NotificationDesc(
                        getContext().getString(R.string.location_service_error_title),
                        getContext().getString(R.string.location_service_error_content),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, GPS_ERROR_NOTIFICATION_ID);

            case STANDBY_MODE:
                String messageString;
                if (extra != null) {
                    // Integer division drives the choice. An extra of 120 gives 2 and the plural
                    // string with "2". An extra of 90 gives 1 and the one-hour string. An extra of
                    // 30 gives 0 and the plural string with "0". A null extra uses the generic
                    // standby text.
                    int standByTimeHours = extra / 60;
                    int messageResId = standByTimeHours == 1 ? R.string.service_notification_standby_for_1_hour
                            : R.string.service_notification_standby_for_x_hours;

                    messageString = String.format(getContext().getString(messageResId), standByTimeHours+"");
                } else {
                    messageString = getContext().getString(R.string.service_notification_standby);
                }

                return new NotificationDesc(serviceName, messageString,
                        "CMT_WARNING_CHANNEL", getServiceIconResId(), true, STANDBY_MODE_NOTIFICATION_ID);
            case SUSPENDED_POWER_SAVE:
                return new NotificationDesc(
                        getContext().getString(R.string.trip_recording_suspended),
                        String.format(getContext().getString(R.string.trip_recording_suspended_power_save), serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, POWER_SAVE_MODE_ID);
            case SUSPENDED_LOW_BATTERY:
                return new NotificationDesc(
                        getContext().getString(R.string.trip_recording_suspended),
                        String.format(getContext().getString(R.string.trip_recording_suspended_low_battery), serviceName),
                        "CMT_WARNING_CHANNEL", smallIconResId, true, LOW_BATTERY_MODE_ID);
            case BLUETOOTH_PERMISSION_MISSING:
                // Tag users always get the notification; others only when lockouts are enabled and not dismissed
                if (!isTagUser(getContext())
                        && (!ConfigUtils.bluetoothPermissionsConfig(getContext()).getLockoutsEnabled()
                        || !Sp.get(getContext()).getBoolean("PREF_SHOW_BLUETOOTH_CONNECT_LOCKOUT", true))) {
                    return null;
                }
                // If the check above lets a non-tag user through, that user gets this default
                // message; a tag user always gets the tag-specific text below.
                messageString = getContext().getString(R.string.bluetooth_connect_notification_message, serviceName);
                if (isTagUser(getContext())) {
                    // Tag specific notification message
                    messageString = getContext().getString(R.string.bluetooth_connect_notification_tag_message, serviceName);
                }
                return new NotificationDesc(
                        getContext().getString(R.string.bluetooth_connect_notification_title),
                        messageString,
                        "CMT_WARNING_CHANNEL",
                        smallIconResId,
                        true,
                        BLUETOOTH_PERMISSION_NOTIFICATION_ID);
            default:
                return null;
        }
    }

    public int getServiceIconResId() {
        return R.drawable.noti_bar_lollipop;
    }

    public int getWarningIconResId() {
        return R.drawable.ic_warning_white_48dp;
    }

    @Override
    public PendingIntent getPendingIntent(ServiceNotificationType type) {
        Context ctx = getContext();
        if (ctx != null) {
            // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent for
            // this intent and updates it in place. FLAG_IMMUTABLE stops whoever receives it from
            // changing the intent.
            PendingIntent startActivityIntent = PendingIntent.getActivity(
                    getContext(),
                    0,
                    getStartMainActivityIntent(),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Only these cases open the main activity: the GPS and activity-recognition permission
            // types when Utils.useAndroid11 holds, BTLE_DISABLED on a level 12 device and target,
            // and GPS every time. Every other type, and a null context, falls back to the base
            // class intent.
            if ((Utils.useAndroid11() && (type == ServiceNotificationType.GPS_PERMISSION
                    || type == ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING)) ||
            (Utils.deviceAndTarget12OrAbove(ctx) && type == ServiceNotificationType.BTLE_DISABLED) ||
            type == ServiceNotificationType.GPS) {
                return startActivityIntent;
            }
        }
        return super.getPendingIntent(type);
    }

    @Override
    public Intent getStartMainActivityIntent() {
        // The action string is prefixed with the runtime package name. SINGLE_TOP delivers the
        // intent to an existing instance at the top of the stack instead of creating another one.
        Intent intent = new Intent(getContext().getPackageName() + ".action.START_MAIN_ACTIVITY");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public void vibrate() {
        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 1500 milliseconds
        v.vibrate(1500);
    }

    private boolean isPermissionOrBluetoothRelatedType(ServiceNotificationType type) {
        return type == ServiceNotificationType.GPS_PERMISSION ||
                type == ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING ||
                type == ServiceNotificationType.BTLE_DISABLED ||
                type == ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING ||
                type == ServiceNotificationType.GPS;
    }

    private boolean hasBluetoothPermission() {
        // Tag users, and builds whose resource default asks for it, need the full nearby-devices
        // permission set. Otherwise BLUETOOTH_CONNECT alone is enough.
        boolean shouldRequestAllBluetoothPermissions = isTagUser(getContext())
                || getContext().getResources().getBoolean(R.bool.default_request_all_bt_permissions);

        return shouldRequestAllBluetoothPermissions ? Utils.hasNearbyDevicesPermission(getContext())
                : Utils.permissionGranted(getContext(),  android.Manifest.permission.BLUETOOTH_CONNECT);
    }

    private boolean isTagUser(Context context) {
        // A different application class, or a missing model or account manager, counts as not a
        // tag user.
        if (context.getApplicationContext() instanceof DwApplication) {
            Model model = ((DwApplication) context.getApplicationContext()).getModel();
            return model != null && model.getAccountManager() != null &&
                    model.getAccountManager().isTagUser();
        }

        return false;
    }

    private void displayBackgroundRestrictedNotification() {
        if (getContext() == null) {
            return;
        }

        Boolean isBackgroundRestrictionEnabled = ConfigUtils.isConfigEnabled(
                getContext(),
                getContext().getString(R.string.mobile_config_key_background_restriction_enabled),
                R.bool.default_background_restriction_enabled
        );

        // A null config result is treated the same as disabled.
        if (isBackgroundRestrictionEnabled == null || !isBackgroundRestrictionEnabled) {
            return;
        }

        SharedPreferences sp = Sp.get();
        // check if notification was last shown at least a day ago
        long backgroundRestrictedLastShown = sp.getLong("PREF_LAST_RESTRICTION_NOTIFICATION", 0);
        // Zero means the notice was never shown. Otherwise elapsed time is cut down to whole days:
        // shown 30 hours ago gives 1 and shows again, while 23 hours ago gives 0 and skips.
        if (backgroundRestrictedLastShown == 0
                || (TimeUnit.MILLISECONDS.toDays(DateTime.now().minus(backgroundRestrictedLastShown).getMillis()) >= 1)) {
            // The timestamp is saved before the notification is built, so a failure further down
            // still holds back another attempt for a day.
            sp.edit().putLong("PREF_LAST_RESTRICTION_NOTIFICATION", DateTime.now().getMillis()).apply();

            Intent activityIntent = getStartMainActivityIntent();
            boolean launchedFromNotification = true;
            // Marks the launch so the started activity can tell it was opened from this notice.
            activityIntent.putExtra("EXTRA_BACKGROUND_RESTRICTION", launchedFromNotification);
            int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), RESTRICTION_NOTIFICATION_ID, activityIntent, flags);

            String noticeString = String.format(
                    getContext().getString(R.string.trip_recording_suspended_background_restricted),
                    getContext().getString(R.string.app_name));

            Builder builder = new Builder(getContext(), "CMT_WARNING_CHANNEL");
            builder.setSmallIcon(getWarningIconResId());
            builder.setContentTitle(getContext().getString(R.string.trip_recording_suspended));
            builder.setContentText(noticeString);
            BigTextStyle bigTextStyle = new BigTextStyle();
            bigTextStyle.bigText(noticeString);
            builder.setStyle(bigTextStyle);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // VISIBILITY_PRIVATE hides the notice's content on a secure lock screen.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);

            // Posting under the fixed id replaces any earlier copy of this notice instead of
            // adding another.
            NotificationManagerCompat.from(getContext()).notify(RESTRICTION_NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public void display(ServiceNotificationType type, Integer extra) {
        switch (type) {
            case BACKGROUND_RESTRICTED:
                boolean disableLocalNotifications = ConfigUtils.isConfigEnabled(
                        getContext(),
                        getContext().getString(R.string.mobile_config_key_disable_local_notification),
                        R.bool.disableLocalNotification);

                // Uses the same disable flag as getDescription; when it is set, no background
                // restriction notice is posted at all.
                if (!disableLocalNotifications) {
                    displayBackgroundRestrictedNotification();
                }
                break;
            default:
                // Every type other than background restriction goes through the base class display
                // unchanged.
                super.display(type, extra);
        }
    }
}
