package com.talvario.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells app analytics when the app enters and leaves the foreground: the first activity to start
 * opens a UI session, the last one to stop closes it. A stop caused by a configuration change
 * (the activity is recreated at once) does not close the session.
 */
public class CmtActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "CmtActivityLifecycle";

    private final AppAnalyticsManager analyticsManager;

    private int startedActivities = 0;

    private boolean changingConfigurations = false;

    public CmtActivityLifecycleCallbacks(AppAnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CLog.v(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities == 0 && !changingConfigurations) {
            analyticsManager.logAppDidEnterForeground();
        }
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        if (startedActivities == 1 && !changingConfigurations) {
            analyticsManager.logAppDidExitForeground();
        }
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        CLog.v(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName());
    }
}
