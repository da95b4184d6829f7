/*
 * Returns at most one recent process start record from
 * ActivityManager.getHistoricalProcessStartReasons.
 */
package app.sensor;

import android.app.ActivityManager;

import java.util.List;

public abstract class ProcessReasons {
    public static List getHistoricalProcessStartReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessStartReasons(1);
    }
}
