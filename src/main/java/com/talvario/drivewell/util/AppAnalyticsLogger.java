package com.talvario.drivewell.util;

import com.talvario.drivewell.types.analytics.AnalyticsValue;
import com.talvario.sdk.types.AppAnalyticsScreen;

/**
 * The app's analytics logger: screen appear/disappear and custom events, handed to the SDK's
 * analytics manager (and Firebase) by its implementation.
 */
public interface AppAnalyticsLogger {

    void mapScreenAnalytics();

    /** The tab screen at position appeared or disappeared. */
    void logAnalytics(int position, boolean isAppeared);

    void logAnalytics(AppAnalyticsScreen screen, boolean isAppeared);

    void logEvent(AppAnalyticsScreen screen, String action);

    void logEvent(AppAnalyticsScreen screen, AppAnalyticsScreen action);

    void logCustomEvent(AppAnalyticsScreen screen, AppAnalyticsScreen event, String label, AnalyticsValue value);

    void logCustomEvent(AppAnalyticsScreen sourceScreen, String event, AppAnalyticsScreen labelScreen, AnalyticsValue value);

    void logCustomEvent(AppAnalyticsScreen sourceScreen, String event, String label, AnalyticsValue value);

    void logCustomScreen(AppAnalyticsScreen screen, boolean hasAppeared, String label, Integer value);
}
