package com.talvario.sdk;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * Helper functions for common service operations.
 */
public class ServiceUtils {

    /**
     * Fetches the app configuration and schedules the background work.
     */
    public static void scheduleBackgroundJobs(String context, Context appContext){
        // Called from Sdk only on a first install.
        AppConfiguration.fetchConfig(appContext, true, false);
        Syncher syncher = Syncher.get(appContext);
        // The context parameter is a log tag string, not an Android Context.
        syncher.scheduleWork(true);
        BatteryChargingWorker.scheduleRecurring(WorkManagerImpl.getInstance(appContext));
        CLog.i(context, "scheduleBackgroundJobs");
    }

    /**
     * Returns list of the non-start reasons, could be used to notify user.
     */
    public static List<NonStartReasons> getNonStartReasons(Context context) {
        return SdkComponentImpl.getInstance().getNonStartManager().getNonStartReasons();
    }

    /**
     * Returns the status of whether or not trip recording is possible.
     */
    public static boolean isTripRecordingEnabled(Context context) {
        // Recording is possible only when there are no non-start reasons. An empty list means
        // enabled.
        return getNonStartReasons(context).isEmpty();
    }
}
