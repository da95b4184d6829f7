/*
 * Turns screen, tap, result, drive, session and custom analytics calls into AppAnalyticsEvent
 * objects and hands them to the shared TupleWriter taken from SdkComponentImpl. Every public
 * logging method goes through recordEvent, which writes a verbose log line, stamps the event with
 * the wall-clock time and the current UI session id, and drops any AppAnalyticsException after
 * logging it. The session id is created by logAppDidEnterForeground and cleared by
 * logAppDidExitForeground, so events recorded outside that window carry a null id.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.types.AppAnalyticsEvent;
import com.talvario.sdk.types.AppAnalyticsException;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.util.MathUtil;

public class AppAnalyticsManager {
    public static final String TAG = "AppAnalyticsManager";

    private final TupleWriter tupleWriter;
    private final ConfigTupleFactory configTupleFactory;

    /**
     * Random non-negative id shared by all events recorded between a foreground entry and the
     * matching exit; null before the first entry and after each exit.
     */
    private Integer uiSessionId = null;

    @Deprecated
    protected Context mContext;

    @Deprecated
    public AppAnalyticsManager(Context context) {
        // The context argument is ignored, and neither constructor assigns mContext.
        this();
    }

    public AppAnalyticsManager() {
        // Checks SDK initialization before the shared writer and config factory are fetched from
        // SdkComponentImpl.
        Sdk.throwIfNotInitialized();
        tupleWriter = SdkComponentImpl.getInstance().getTupleWriter();
        configTupleFactory = SdkComponentImpl.getInstance().getConfigTupleFactory();
    }

    /**
     * A null screen is allowed: drive and session events pass null, and it only changes the log
     * line. An AppAnalyticsException thrown inside the try is logged at info level and not
     * rethrown, so callers never see a failure.
     */
    private void recordEvent(AppAnalyticsScreen appAnalyticsScreen, String action, String label, String identifier,
                             Integer value) {
        try {
            if (appAnalyticsScreen == null) {
                CLog.v(TAG, "Null Appanalytics screen" + ", " +
                    "action: " + action + ", " +
                    "label: " + label + ", " +
                    "identifier: " + identifier + ", " +
                    "value: " + value + ", " +
                    "uiSessionId: " + uiSessionId);
            } else {
                CLog.v(TAG, "category: " + appAnalyticsScreen.getCategory() + ", " +
                    "action: " + action + ", " +
                    "label: " + label + ", " +
                    "identifier: " + identifier + ", " +
                    "value: " + value + ", " +
                    "uiSessionId: " + uiSessionId);
            }


            long buffered = System.currentTimeMillis();

            // The event constructor takes value before identifier, the reverse of this method's
            // parameter order.
            AppAnalyticsEvent event = new AppAnalyticsEvent(
                appAnalyticsScreen,
                action,
                label,
                value,
                identifier,
                uiSessionId,
                buffered);

            tupleWriter.record(event);
        } catch (AppAnalyticsException e) {
            CLog.i(TAG, "Unable to log user analytics event " + e.getMessage());
        }
    }

    public void logScreenDidAppear(AppAnalyticsScreen screen) {
        recordEvent(screen, "cmt_screen_appear", null, null, null);
    }

    public void logScreenDidDisappear(AppAnalyticsScreen screen) {
        recordEvent(screen, "cmt_screen_disappear", null, null, null);
    }

    private static String identity(String s) {
        return s;
    }

    public void logCustomEvent(String category, String action, String label, Integer value, String identifier) {
        // The lambda lets a plain category string stand in for AppAnalyticsScreen, which must
        // therefore be a single-method interface whose method returns this string.
        recordEvent(() -> identity(category), action, label, identifier, value);
    }

    public void logCustomEvent(AppAnalyticsScreen screen, String action, String label, Integer value) {
        recordEvent(screen, action, label, null, value);
    }

    public void startDrive(String identifier) {
        // The drive identifier goes into the label slot rather than the identifier field, and no
        // screen is attached.
        recordEvent(null, "cmt_start_drive", identifier, null, null);
    }

    public void stopDrive(String identifier) {
        recordEvent(null, "cmt_stop_drive", identifier, null, null);
    }

    public void logTap(AppAnalyticsScreen screen, String target, Integer data) {
        // The tap target becomes the label and data becomes the numeric value; logResult below
        // maps its arguments the same way.
        recordEvent(screen, "cmt_tap", target, null, data);
    }

    public void logResult(AppAnalyticsScreen screen, String result, Integer data) {
        recordEvent(screen, "cmt_result", result, null, data);
    }

    public void logAppDidEnterForeground() {
        CLog.d(TAG, "App entered foreground");
        // The start-session event is recorded before a new id is generated, so it carries the
        // previous id, which is null after an exit.
        recordEvent(null, "cmt_start_session", null, null, null);

        // record the current configuration tuple
        tupleWriter.record(configTupleFactory.create());

        // (re)generate session id for UI events
        synchronized (this) {
            // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the id is never negative.
            uiSessionId = MathUtil.getRandom().nextInt(Integer.MAX_VALUE);
        }
    }

    public void logAppDidExitForeground() {
        CLog.d(TAG, "App exited foreground");
        // The end-session event is recorded before the id is cleared, so it still carries the
        // ending session's id.
        recordEvent(null, "cmt_end_session", null, null, null);
        synchronized (this) {
            uiSessionId = null;
        }
    }

}
