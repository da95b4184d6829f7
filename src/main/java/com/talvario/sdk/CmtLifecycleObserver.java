/*
 * Logs each lifecycle event of its owner and reports foreground entry on onStart and exit on
 * onStop to an analytics manager it creates from the given context. All other callbacks only log.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class CmtLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Built once per observer, so start and stop events of one owner go to the same manager.
     */
    private final AppAnalyticsManager analytics;

    public CmtLifecycleObserver(Context context) {
        this.analytics = new AppAnalyticsManager(context);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        CLog.i("CmtLifecycleListener", "Created lifecycle observer");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        CLog.v("CmtLifecycleListener", "Lifecycle onDestroy");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        CLog.v("CmtLifecycleListener", "Lifecycle onPause");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        CLog.v("CmtLifecycleListener", "Lifecycle onResume");
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        CLog.v("CmtLifecycleListener", "Lifecycle onStart");
        analytics.logAppDidEnterForeground();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        CLog.v("CmtLifecycleListener", "Lifecycle onStop");
        analytics.logAppDidExitForeground();
    }
}
