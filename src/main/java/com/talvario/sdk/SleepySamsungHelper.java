package com.talvario.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents to the system screens where the user lets the app run in the background: the app's own
 * settings (permissions) and the battery optimization settings (devices that put apps to sleep).
 */
public class SleepySamsungHelper {

    private static final String TAG = "SleepySamsungHelper";

    private static SleepySamsungHelper instance;

    private final Context context;

    private SleepySamsungHelper(Context context) {
        this.context = context;
    }

    public static synchronized SleepySamsungHelper get(Context context) {
        if (instance == null) {
            instance = new SleepySamsungHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The app's details screen in the system settings.
     */
    public Intent getAppSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The battery optimization settings, where the app can be kept from being put to sleep.
     */
    public Intent getBatterySettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the battery settings; the app's settings when the device has no such screen.
     */
    public void displayBatterySettings(Context from) {
        try {
            from.startActivity(getBatterySettingsIntent());
        } catch (ActivityNotFoundException e) {
            CLog.w(TAG, "displayBatterySettings: no battery settings screen, opening app settings");
            from.startActivity(getAppSettingsIntent());
        }
    }
}
