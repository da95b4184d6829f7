package com.talvario.drivewell.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own shared preferences (separate from the SDK's Sp): the app prefs, which are cleared
 * on logout, and the retained prefs, which survive it.
 */
public final class AppPrefs {
    private static final String APP_PREF_FILE = "app_prefs";
    private static final String RETAINED_PREF_FILE = "app_prefs_retained";

    private static Context appContext = null;
    private static SharedPreferences appPrefs = null;
    private static SharedPreferences retainedPrefs = null;

    private AppPrefs() {
    }

    public static synchronized SharedPreferences get(Context ctx) {
        if (appPrefs == null) {
            // The application context keeps the cached instance from holding an activity.
            appContext = ctx.getApplicationContext();
            appPrefs = appContext.getSharedPreferences(APP_PREF_FILE, Context.MODE_PRIVATE);
        }
        return appPrefs;
    }

    public static synchronized SharedPreferences get() {
        if (appPrefs == null) {
            throw new IllegalArgumentException("Must use get(Context) at least once before using this method.");
        }
        return appPrefs;
    }

    public static synchronized SharedPreferences getRetainedSp() {
        if (retainedPrefs == null) {
            if (appContext == null) {
                throw new IllegalArgumentException("Must use get(Context) at least once before using this method.");
            }
            retainedPrefs = appContext.getSharedPreferences(RETAINED_PREF_FILE, Context.MODE_PRIVATE);
        }
        return retainedPrefs;
    }
}
