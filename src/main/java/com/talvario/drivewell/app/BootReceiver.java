/*
 * Turns broadcasts into reminders that ask the user to change system settings, choosing the work
 * by the intent's action string. A boot broadcast only reschedules future work and shows nothing.
 * "AUTO_RESET" and "BATTERY_OPTIMIZATION" post a warning notification after their preconditions
 * pass, and only if enough time has passed since the last one. "ACTION_RETRY_IMPACT_NOTIFICATION"
 * shows the impact notification again and keeps scheduling repeats until the retry limit is
 * reached. The only state shared between calls is a last-posted timestamp per notification kept in
 * SharedPreferences: shouldCreateNotification reads it, and each notifier writes it right after
 * posting.
 */
package com.talvario.drivewell.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.impact.ImpactManager;
import com.talvario.drivewell.app.impact.ImpactReceiver;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;

import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationCompat.BigTextStyle;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Fixed notification ids: posting again with the same id replaces the earlier notification of
     * that kind, and cancelNotification removes it by this id.
     */
    static int AUTO_RESET_NOTIFICATION = 5605;
    static int BATTERY_NOTIFICATION = 5610;
    /**
     * Keys under which the time each notification was last posted is stored as a DateTime string;
     * shouldCreateNotification reads them to rate-limit.
     */
    private static final String PREF_LAST_BATTERY_OPTIMIZED_NOTIFICATION = "PREF_LAST_BATTERY_OPTIMIZED_NOTIFICATION";
    private static final String PREF_LAST_AUTO_RESET_NOTIFICATION = "PREF_LAST_AUTO_RESET_NOTIFICATION";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared as strings below, so a broadcast without an action is ignored.
        if (context == null || intent.getAction() == null) return;
        // The cast requires the application object to be a DwApplication; any other Application
        // class throws ClassCastException here.
        final DwApplication app = (DwApplication)context.getApplicationContext();
        final SharedPreferences sp = Sp.get(context);
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            app.scheduleAutoResetNotificationAlarm();
            ImpactReceiver.scheduleRetryNotification(context);
            app.setBatteryOptimizationDisabledNotification();
        } else if(intent.getAction().equals("AUTO_RESET")) {
            checkAutoResetStatus(app, sp);
        } else if(intent.getAction().equals("ACTION_RETRY_IMPACT_NOTIFICATION")) {
            handleRetryNotification(context);
        } else if (intent.getAction().equals("BATTERY_OPTIMIZATION") &&
                !ConfigUtils.isConfigEnabled(app, app.getString(R.string.mobile_config_key_disable_local_notification), R.bool.disableLocalNotification)) {
            // Besides the action match, this branch runs only while the disable-local-notification
            // config flag is off.
            showBatteryOptimizationNotification(app, sp);
        }
    }

    private void showBatteryOptimizationNotification(DwApplication application, SharedPreferences sharedPreferences){
        // A Boolean, not a boolean: null, meaning the state could not be read, is handled the same
        // as exempt, so nothing is posted.
        final Boolean isIgnoringBatteryOptimizations = BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(application);

        if (application.getModel().isAuthenticated() && isIgnoringBatteryOptimizations != null && !isIgnoringBatteryOptimizations) {
            // The repeat interval in hours comes from remote config, with the integer resource as
            // the fallback.
            int hours = ConfigUtils.getConfigValue(application.getString(R.string.mobile_config_key_battery_notification_interval_hours), R.integer.defaultBatteryOptimizationNotificationDelay);
            boolean isSamsung = Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG");
            // Example: with a 24-hour interval and a notification posted 23 hours ago,
            // hoursBetween gives 23, which is below 24, so nothing is posted until the next hour
            // has passed.
            if (shouldCreateNotification(PREF_LAST_BATTERY_OPTIMIZED_NOTIFICATION, DateCompareType.HOURS, hours, sharedPreferences)) {
                Intent onClickIntent = new Intent();
                // Samsung devices open the app's main activity and get their own text, while
                // others open the system battery-optimization list.
                if (isSamsung) {
                    onClickIntent.setAction(application.getPackageName() + ".action.START_MAIN_ACTIVITY");
                } else {
                    onClickIntent.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                }

                // Request code 1 keeps this PendingIntent separate from the auto-reset one, which
                // uses 0; FLAG_UPDATE_CURRENT refreshes an existing one in place.
                final PendingIntent pendingIntent = PendingIntent.getActivity(application,1, onClickIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);

                String content = application.getString(isSamsung ? R.string.disable_battery_optimization_notification_content_samsung : R.string.disable_battery_optimization_notification_content, application.getString(R.string.app_name));
                createNotification(application.getString(R.string.disable_battery_optimization_notification_title), content, pendingIntent, BATTERY_NOTIFICATION, application);
                // The timestamp is saved only after notify returns, so an exception while building
                // or posting leaves the next attempt unthrottled.
                sharedPreferences.edit().putString(PREF_LAST_BATTERY_OPTIMIZED_NOTIFICATION, new DateTime().toString()).apply();
            }
        }
    }

    private void checkAutoResetStatus(DwApplication app, SharedPreferences sharedPreferences) {
        // All must hold: Android 11 or later, the app not exempt from permission auto-revoke, a
        // signed-in user, the feature switched on, and a target SDK of at least Android 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !app.getPackageManager().isAutoRevokeWhitelisted()
                && app.getModel().isAuthenticated() && app.isAutoResetNotificationsEnabled() && app.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R){
            // Unlike the battery interval, this day count comes only from a resource, not from
            // remote config.
            int days = app.getResources().getInteger(R.integer.auto_reset_days_delay);
            if(shouldCreateNotification(PREF_LAST_AUTO_RESET_NOTIFICATION, DateCompareType.DAYS, days, sharedPreferences)) {
                Intent backIntent = new Intent();
                backIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI makes the settings action open this app's own details page.
                Uri uri = Uri.fromParts("package", app.getPackageName(), null);
                backIntent.setData(uri);
                PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, backIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
                // The app name is passed as both format arguments of the message string.
                String content = app.getString(R.string.requires_auto_revoke_disabled, app.getString(R.string.app_name), app.getString(R.string.app_name));
                createNotification(app.getString(R.string.disable_auto_revoke_permission), content, pendingIntent, AUTO_RESET_NOTIFICATION, app);
                sharedPreferences.edit().putString(PREF_LAST_AUTO_RESET_NOTIFICATION, new DateTime().toString()).apply();
            }
        }
    }

    /**
     * Returns false when there are no preferences and true when no time is stored yet, so the
     * first notification is always allowed. Example with DAYS and 7: a stored time 6 days and 23
     * hours ago gives daysBetween 6, so the result is false.
     */
    private boolean shouldCreateNotification(String key, DateCompareType days, int intervals, SharedPreferences sp){
        if(sp == null){
            return false;
        }
        String dateString = sp.getString(key, "");
        if(dateString != null && !dateString.isEmpty()){
            // Joda parses the stored string; a value that is not a valid date string throws
            // IllegalArgumentException.
            final DateTime lastTime = new DateTime(dateString);
            if(days == DateCompareType.DAYS) {
                return (Days.daysBetween(lastTime, new DateTime()).getDays() >= intervals);
            } else {
                return (Hours.hoursBetween(lastTime, new DateTime()).getHours() >= intervals);
            }
        } else {
            return true;
        }
    }

    /**
     * Chooses whether shouldCreateNotification counts whole days or whole hours since the stored
     * time.
     */
    public enum DateCompareType{
        DAYS,
        HOURS
    }

    /**
     * On Android 8 and later the notification shows only if a channel with this id exists.
     * BigTextStyle lets the long text expand, and auto-cancel removes the notification when it is
     * tapped.
     */
    private void createNotification(String title, String content, PendingIntent pendingIntent, int notificationId, DwApplication application) {
        Builder builder = new Builder(application, "CMT_WARNING_CHANNEL");
        builder.setSmallIcon(R.drawable.ic_warning_white_48dp);
        builder.setContentTitle(title);
        builder.setContentText(content);
        BigTextStyle style = new BigTextStyle();

        style.bigText(content);
        builder.setStyle(style);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, builder.build());
    }

    /**
     * Does nothing unless both detection and retry are enabled. The time and count are updated
     * before the limit check, so the notification just shown counts toward the maximum.
     */
    private void handleRetryNotification(Context context) {
        final ImpactManager impactManager = ImpactManager.getInstance(context.getApplicationContext());
        if (impactManager.isDetectionEnabled() && impactManager.isRetryEnabled()) {
            ImpactReceiver.showImpactNotification(context);
            impactManager.setLastImpactNotificationTime(DateTime.now());
            impactManager.updateRetryCount();
            if (!impactManager.reachedMaxRetries()) {
                ImpactReceiver.scheduleRetryNotification(context);
            }
        }
    }

    //cancels the notification id passed in
    public static void cancelNotification(int id, DwApplication application) {
        // Cancels only if a notification with this id from this package is currently showing, and
        // stops at the first match; null or empty results do nothing.
        final NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        final StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        if (activeNotifications != null && activeNotifications.length > 0) {
            final String thisPackageName = application.getPackageName();
            for (StatusBarNotification sbn : activeNotifications) {
                if (thisPackageName.equals(sbn.getPackageName()) && sbn.getId() == id) {
                    CLog.i("Canceling Notification: ", String.valueOf(id));
                    notificationManager.cancel(id);
                    return;
                }
            }
        }
    }

}
