/*
 * Reads this app's power and background state from Android system services and turns it into
 * simple values for the SDK. Each method fetches the service it needs from the given Context on
 * every call. Most methods wrap the query in a catch that logs the failure and returns null. A
 * caller can then tell a failed read from a real false.
 */
package com.talvario.sdk.util;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.PowerManager;

import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppImportance;

public class BatteryOptimizationUtils {
    private static final String TAG = "BatteryOptimizationUtils";

    public static AppImportance getAppImportance() {
        ActivityManager.RunningAppProcessInfo myProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed-in object for the calling process. Its importance
        // field then holds this process's current level, which AppImportance maps to the SDK type.
        ActivityManager.getMyMemoryState(myProcessInfo);

        CLog.v(TAG, "getAppImportance " + myProcessInfo);

        return AppImportance.getAppImportance(myProcessInfo.importance);

    }

    public static String getAppStandbyBucket(Context context) {
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            // The known bucket constants map to short names. Any value not listed gives "unknown",
            // while a thrown exception gives null.
            int appState = usm.getAppStandbyBucket();
            switch (appState) {
                case UsageStatsManager.STANDBY_BUCKET_ACTIVE:
                    return "active";
                case UsageStatsManager.STANDBY_BUCKET_WORKING_SET:
                    return "workingSet";
                case UsageStatsManager.STANDBY_BUCKET_FREQUENT:
                    return "frequent";
                case UsageStatsManager.STANDBY_BUCKET_RARE:
                    return "rare";
                case UsageStatsManager.STANDBY_BUCKET_RESTRICTED:
                    return "restricted";
                default:
                    return "unknown";
            }
        } catch (Exception ex) {
            CLog.e(TAG, "getAppStandbyBucket", ex);
            // Null here means the bucket could not be read, which differs from the "unknown"
            // string.
            return null;
        }
    }

    public static Boolean getIsIgnoringBatteryOptimizations(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The boxed result is null only when the query threw, so null must not be read as "not
            // ignoring".
            return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Exception ex) {
            CLog.e(TAG, "getIsIgnoringBatteryOptimizations", ex);
            return null;
        }
    }

    public static boolean isInDozeMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // True while the device is in idle (Doze) mode. Unlike its neighbours, this method has no
        // catch, so an exception reaches the caller.
        return powerManager.isDeviceIdleMode();
    }

    public static boolean isInPowerSave(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return powerManager.isPowerSaveMode();
        } catch (Exception ex) {
            CLog.e(TAG, "isPowerSaveMode", ex);
            // A failure reports false here, so it cannot be told apart from power save being off.
            return false;
        }
    }

    public static Boolean isAppInactive(Context context) {
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            return usm.isAppInactive(context.getPackageName());
        } catch (Exception ex) {
            CLog.e(TAG, "isAppInactive", ex);
        }
        // Reached only after a logged exception, so null means the inactive state is unknown.
        return null;
    }


    public static Boolean isBackgroundRestricted(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am.isBackgroundRestricted();
        } catch (Exception ex) {
            CLog.e(TAG, "isBackgroundRestricted", ex);
        }
        // As above, null signals a failed query rather than an unrestricted app.
        return null;
    }
}
