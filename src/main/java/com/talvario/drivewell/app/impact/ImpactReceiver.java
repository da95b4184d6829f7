/*
 * Receives impact-detected broadcasts, stores the impact through ImpactManager, posts a
 * notification and schedules a repeat of it with AlarmManager. onReceive continues only when it
 * has an application context and an authenticated model, detection is enabled in ImpactManager and
 * a settings switch (default true) is on; it then passes ACTION_IMPACT_DETECTED intents to
 * handleImpactBroadcast. That method parses and validates the JSON extra, skips known impacts,
 * offers the new one and shows a notification. When the offer succeeds and retries are enabled, it
 * resets the retry counters and records the notification time before scheduling. The retry alarm
 * targets BootReceiver, not this class.
 */
package com.talvario.drivewell.app.impact;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.impact.Impact;
import com.talvario.drivewell.api.impact.ImpactManager;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.app.BootReceiver;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.cards.CrashAssistCardManager;
import com.talvario.drivewell.util.Utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

public class ImpactReceiver extends BroadcastReceiver {
    /**
     * The retry alarm's action is a bare string with no package prefix, unlike
     * ACTION_IMPACT_DETECTED, and its intent is addressed explicitly to BootReceiver.
     */
    public static final String ACTION_RETRY_IMPACT_NOTIFICATION = "ACTION_RETRY_IMPACT_NOTIFICATION";

    public static final String ACTION_IMPACT_DETECTED = "com.talvario.action.ACTION_IMPACT_DETECTED";
    private static final String EXTRA_IMPACT_JSON = "com.talvario.extra.EXTRA_IMPACT_JSON";

    /**
     * The create and cancel lookups must use this same request code and an equal intent from
     * getRetryIntent to refer to the same PendingIntent.
     */
    private static final int RETRY_IMPACT_NOTIFICATION_REQUEST = 1006;

    /**
     * Assigned in onReceive before handleImpactBroadcast can run, and that method relies on it
     * being set; the static methods fetch their own instance instead.
     */
    private ImpactManager impactManager;

    /**
     * Cancel any scheduled retry notification.
     */
    public static void cancelRetryNotification(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches,
            // so nothing is cancelled if no retry was ever scheduled.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    RETRY_IMPACT_NOTIFICATION_REQUEST,
                    getRetryIntent(context),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

            if (pendingIntent != null) {
                alarmMgr.cancel(pendingIntent);
            }
        }

    }

    private static Intent getRetryIntent(Context context) {
        Intent intent = new Intent(context, BootReceiver.class);
        intent.setAction(ACTION_RETRY_IMPACT_NOTIFICATION);
        return intent;
    }

    private static int getServiceIconResId() {
        return R.drawable.noti_bar_lollipop;
    }

    private void handleImpactBroadcast(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }

        if (!intent.getExtras().containsKey(EXTRA_IMPACT_JSON)) {
            return;
        }

        String impactJson = intent.getStringExtra(EXTRA_IMPACT_JSON);
        Impact impact = impactManager.impactFromJson(impactJson);
        if (!impactManager.isValidImpact(impact)) {
            return;
        }

        if (impactManager.isExistingImpact(impact)) {
            return; // we already have this impact
        }

        boolean offeredImpact = impactManager.offerImpact(impact);
        // The notification is shown even when offerImpact returns false; only the retry setup
        // depends on the offer succeeding.
        showImpactNotification(context);
        if (offeredImpact && impactManager.isRetryEnabled()) {
            //Set the current retry values and schedule a new notification retry:
            impactManager.resetRetries();
            // This time is the base scheduleRetryNotification adds the interval to, so it must be
            // stored before the call below.
            impactManager.setLastImpactNotificationTime(DateTime.now());
            scheduleRetryNotification(context);
        }
    }

    public static void scheduleRetryNotification(Context context) {
        ImpactManager impactManager = ImpactManager.getInstance(context.getApplicationContext());
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (impactManager == null || alarmMgr == null) {
            return; //cannot schedule anything...
        }

        // Cancelling comes before the early returns below, so a call with no retry state left
        // still clears a stale alarm.
        cancelRetryNotification(context); // remove any retry notifications as we're about to set one up.

        BaseDateTime lastImpactNotificationTime = impactManager.getLastImpactNotificationTime();
        int currentMinutes = impactManager.getCurrentRetryIntervalMinutes();
        // Either a missing base time or an interval of -1 means no retry is due.
        if (lastImpactNotificationTime == null || currentMinutes == -1) {
            return; // no retries, no problem!
        }

        // A priority impact is preferred; the retry impact is used only when there is none.
        Impact retryImpact = impactManager.getPriorityImpact();
        if (retryImpact == null) {
            retryImpact = impactManager.getRetryImpact();
        }

        if (retryImpact == null || impactManager.isExpiredImpact(retryImpact)) {
            return; // there's no event to act on, why bother setting a retry?
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                RETRY_IMPACT_NOTIFICATION_REQUEST,
                getRetryIntent(context),
                PendingIntent.FLAG_IMMUTABLE
        );

        // Example: last notification at 10:00 with a 15 minute interval gives an alarm at 10:15. A
        // time already past makes AlarmManager fire at once.
        long timeToShow = lastImpactNotificationTime.getMillis() + TimeUnit.MINUTES.toMillis(currentMinutes);
        // RTC_WAKEUP wakes the device at that wall-clock time, and setAndAllowWhileIdle lets the
        // alarm fire during Doze on API levels that support it.
        AlarmManagerCompat.setAndAllowWhileIdle(alarmMgr, AlarmManager.RTC_WAKEUP, timeToShow, pendingIntent);
    }

    public static void setNotificationTime() {
        SharedPreferences prefs = AppPrefs.get();
        SharedPreferences.Editor edit = prefs.edit();
        // Stores the wall-clock time of the post in milliseconds; apply writes asynchronously.
        edit.putLong("timeNotificationSent", Calendar.getInstance().getTimeInMillis());
        edit.apply();
    }

    public static void showImpactNotification(Context context) {
        ImpactManager impactManager = ImpactManager.getInstance(context.getApplicationContext());
        Impact impact = impactManager.getPriorityImpact();

        // The simulate-crash preference replaces any real impact with a generated one, which still
        // goes through the expiry check below.
        boolean manualNotification = AppPrefs.get().getBoolean("PREF_SIMULATE_CRASH", false);
        if (manualNotification) {
            impact = CrashAssistCardManager.generateFakeImpact();
        } else if (impact == null && impactManager.hasRetryImpact()) {
            impact = impactManager.retryImpact();
        }

        // Expiry is checked before the notifications-enabled flag, so both must pass before
        // anything is posted.
        if (impact == null || impactManager.isExpiredImpact(impact)) {
            /**
             * There is no impact here worth showing, so do nothing.
             * This will also catch expired impacts and prevent showing notification.
             */
            return;
        }

        if (!impactManager.isNotificationsEnabled()) {
            /** Prevent display of impact notification if the feature is disabled. */
            return;
        }

        StringBuilder message = new StringBuilder(context.getString(R.string.impact_detected_prompt));
        // The timer layout replaces the plain prompt with a body formatted with the callback
        // timeout value.
        if (impactManager.isTimerLayoutEnabled()) {
            int callbackTimeout = impactManager.getCrashAssistCallbackTimerValue();
            message = new StringBuilder(context.getString(R.string.notification_impact_detection_body,callbackTimeout));
        }

        if (impactManager.showImpactId()) {
            message.append(" ").append(context.getString(R.string.impact_id, impact.getId()));
        }

        // The action is built from the package name, so it resolves to an activity in this app's
        // own package namespace.
        final Intent intent = new Intent(context.getPackageName() + ".action.START_MAIN_ACTIVITY");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and updates it in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final Builder builder = new Builder(context, "CMT_WARNING_CHANNEL");

        int icon = getServiceIconResId();
        builder.setSmallIcon(icon);
        builder.setContentTitle(context.getString(R.string.notification_impact_detected_title));
        builder.setContentText(message.toString());
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setPriority(android.app.Notification.PRIORITY_DEFAULT);

        final NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);
        // Casting currentTimeMillis to int keeps its low 32 bits, so calls at different
        // milliseconds post under new ids and earlier notifications stay visible.
        mNotifyMgr.notify((int) System.currentTimeMillis(), builder.build());
        // Recorded only after notify, so returns above leave the stored time unchanged.
        setNotificationTime();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        // The cast throws ClassCastException if the application object is not a DwApplication.
        if (!((DwApplication) context.getApplicationContext()).getModel().isAuthenticated()) {
            return;
        }
        impactManager = ImpactManager.getInstance(context.getApplicationContext());
        if (impactManager == null || !impactManager.isDetectionEnabled()) {
            // do not do anything if impact detection is disabled
            return;
        }
        // check if Impact detection is enabled in the settings
        SharedPreferences prefs = AppPrefs.get();
        // An unset preference counts as enabled.
        if (!prefs.getBoolean(Utils.getCrashAssistSettingsSPKey (), true)){
            return;
        }
        final String action = intent.getAction();
        // The action is compared case-insensitively, and any other action is ignored.
        if (action != null && action.equalsIgnoreCase(ACTION_IMPACT_DETECTED)) {
            handleImpactBroadcast(context, intent);
        }
    }
}
