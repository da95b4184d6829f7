// Stand-in for com.google.android.gms:play-services-analytics (not served by the registry): only the members the app calls; the dispatch period is kept in memory, nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private int localDispatchPeriodSeconds = 1800;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** How often, in seconds, queued hits would be sent. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriodSeconds = seconds;
    }

    public int getLocalDispatchPeriod() {
        return localDispatchPeriodSeconds;
    }
}
