/*
 * A lazily created singleton decides whether the safety reminder is due and records when it was
 * shown. shouldShowSafetyReminder reads the config, then checks the local time window, then
 * compares the stored timestamp with the minimum gap in days. setSafetyReminderLastShown stores
 * the timestamp that restarts that gap. The key includes the current user ID, so each user's
 * record is separate.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.types.configuration.SafetyReminderConfig;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Decides when the safety reminder screen is due. The time it was last shown is kept per user in
 * the app preferences under SAFETY_REMINDER_SHOWN_&lt;user id&gt; (an empty value, as the More
 * menu's debug entry writes, means never shown). The mobile config "safety_reminder" gives the
 * days between two reminders and a local time window ("HH:mm" to "HH:mm") it may show in.
 */
public class SafetyReminderController {
    private static final String TAG = "SafetyReminderController";
    private static final String PREF_SAFETY_REMINDER_SHOWN = "SAFETY_REMINDER_SHOWN_";

    private static SafetyReminderController sInstance;

    /**
     * Synchronized so that two threads racing on first use cannot each create their own instance.
     */
    public static synchronized SafetyReminderController getInstance() {
        if (sInstance == null) {
            sInstance = new SafetyReminderController();
        }
        return sInstance;
    }

    private static String prefKey(Context context) {
        return PREF_SAFETY_REMINDER_SHOWN + UserManager.get(context).getUserID();
    }

    /**
     * Stores epoch milliseconds as a string, which shouldShowSafetyReminder parses back with
     * Long.parseLong.
     */
    public void setSafetyReminderLastShown(Context context) {
        AppPrefs.get(context).edit()
                .putString(prefKey(context), String.valueOf(System.currentTimeMillis()))
                .apply();
    }

    public boolean shouldShowSafetyReminder(Context context) {
        SafetyReminderConfig config = readConfig(context);
        // The window is checked first: outside it the reminder is never due, however long ago it
        // was last shown.
        if (!isInsideWindow(config.windowStartTimeLocal, config.windowEndTimeLocal)) {
            return false;
        }
        SharedPreferences prefs = AppPrefs.get(context);
        String lastShown = prefs.getString(prefKey(context), "");
        if (lastShown == null || lastShown.isEmpty()) {
            return true;
        }
        long lastShownMillis;
        try {
            lastShownMillis = Long.parseLong(lastShown);
        } catch (NumberFormatException e) {
            // A stored value that is not a number is treated like never shown, so the reminder is
            // due.
            return true;
        }
        // A missing gap counts as zero days, so any elapsed time is enough. With 7 days, a
        // reminder shown 6 days ago gives 6 days < 7 days, so it is not due.
        int minDays = config.minDaysForNextReminder == null ? 0 : config.minDaysForNextReminder;
        return System.currentTimeMillis() - lastShownMillis >= TimeUnit.DAYS.toMillis(minDays);
    }

    private SafetyReminderConfig readConfig(Context context) {
        // The defaults carry only the minimum days from resources; both window bounds are null,
        // which leaves the window open.
        SafetyReminderConfig defaults = new SafetyReminderConfig(null,
                context.getResources().getInteger(R.integer.safetyReminderMinDaysForNextReminder), null, null);
        SafetyReminderConfig config = null;
        String configValue = ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_safety_reminder), "");
        if (configValue != null && !configValue.isEmpty()) {
            try {
                config = new Gson().fromJson(configValue, SafetyReminderConfig.class);
            } catch (JsonParseException e) {
                CLog.e(TAG, "Couldn't parse safety reminder config", e);
            }
        }
        if (config == null) {
            return defaults;
        }
        config.setDefaultsForMissingConfigs(defaults);
        return config;
    }

    /** A missing bound leaves that side open; a start after the end spans midnight. */
    private static boolean isInsideWindow(String start, String end) {
        Integer startMinutes = minutesOfDay(start);
        Integer endMinutes = minutesOfDay(end);
        if (startMinutes == null && endMinutes == null) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (startMinutes == null) {
            // With only an end bound, the window runs from midnight up to the end minute,
            // inclusive.
            return nowMinutes <= endMinutes;
        }
        if (endMinutes == null) {
            return nowMinutes >= startMinutes;
        }
        if (startMinutes <= endMinutes) {
            return nowMinutes >= startMinutes && nowMinutes <= endMinutes;
        }
        // A start later than the end wraps past midnight. For 22:00 to 06:00 (1320 and 360), 23:30
        // (1410) is inside, but 12:00 (720) matches neither side.
        return nowMinutes >= startMinutes || nowMinutes <= endMinutes;
    }

    private static Integer minutesOfDay(String time) {
        if (time == null) {
            return null;
        }
        // "21:30" gives 21*60+30 = 1290 and "21" alone gives 1260. Text that does not parse gives
        // null, which isInsideWindow treats as a missing bound.
        String[] parts = time.trim().split(":");
        try {
            return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
