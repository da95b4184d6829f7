/*
 * Sends analytics hits through one tracker object, created in the constructor, and can show a
 * debug toast for each hit. Screen, timing and event hits are each built as key/value parameters
 * on a fresh c_2 builder, and the built result is passed to the tracker. The logResult, logAction
 * and logButtonPress overloads only resolve resource strings, fix the label and default the value
 * to 0 before they all pass through sendAnalyticsResolved. Toasts depend on mEnableToast, which
 * setEnableToast can change at any time.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;

import k7.a_2;

import w6.b_2;
import w6.c_2;
import w6.e_2;

public class AppAnalytics {
    protected Context mContext;
    protected e_2 mTracker;

    /**
     * Read by toast() each time it runs, so a change through setEnableToast takes effect on the
     * very next hit.
     */
    private boolean mEnableToast;
    public static final String TAG = "AppAnalytics";

    public AppAnalytics(Context ctx) {
        this(ctx,false);
    }

    public AppAnalytics(Context ctx,boolean enableToast) {
        mContext = ctx;
        mTracker = createTracker(ctx);
        mEnableToast = enableToast;
    }

    public e_2 createTracker(Context c) {
        // The tracker is built from the application context rather than from the caller's context.
        c = c.getApplicationContext();
        ArrayList instances = b_2.f;
        b_2 integral = zzbx.zzg(c).zzc();
        integral.e = false;
        Log.i(TAG, "Logging Release Analytics");
        // The tracker ID comes from the google_analytics_id string resource; getString throws if
        // that resource is missing.
        String trackerId = c.getString(R.string.google_analytics_id);

        // The construction and the zzW() call run while holding the lock on integral, the same
        // object whose field e was set just above.
        synchronized (integral) {
            e_2 tracker1 = new e_2((zzbx) integral.c, trackerId);
            tracker1.zzW();
            return tracker1;
        }
    }

    public void logScreenAppearance(String screenName) {
        if (mTracker!=null) {
            // Set screen name.
            mTracker.e("&cd", screenName);
            // The "&cd" value is set on the tracker itself, while the hit type goes into a
            // per-call builder.
            a_2 builder = new c_2(2);
            builder.f("&t", "screenview");
            mTracker.a(builder.a());
            if (mEnableToast) {
                toast("Screen " + screenName + " appeared", Toast.LENGTH_SHORT);
            }
        }
    }

    public void logScreenDisappeared(String screenName, long time) {
        a_2 builder = new c_2(2);
        builder.f("&t", "timing");
        builder.f("&utc", screenName);
        // The elapsed time is sent as its decimal string, for example 1500 becomes "1500", in
        // whatever unit the caller measured.
        builder.f("&utt", Long.toString(time));
        builder.f("&utl", getString(R.string.analytics_screen_view_time));
        mTracker.a(builder.a());
        toast("Screen " + screenName + " disappeared, timing = "+time, Toast.LENGTH_SHORT);
    }

    // log analytics of this list view / button click event, based on string input
    public void sendAnalyticsResolved(String category, String action, String label, int value) {
        a_2 builder = new c_2(2);
        builder.f("&t", "event");
        builder.f("&ec", category);
        builder.f("&ea", action);
        builder.f("&el", label);
        // The int value is widened to long and then turned into text, so 3 is sent as "3".
        builder.f("&ev", Long.toString(value));
        mTracker.a(builder.a());
        toast(label + " of " + action + " on " + category + ", value = " + value, Toast.LENGTH_SHORT);
    }

    public final String getString(int stringId) {
        return mContext.getString(stringId);
    }
    // log analytics of this list view / button click event, based on id input
    public void sendAnalytics(int categoryId, int actionId, String label, int value) {
        // Both ids are resolved through mContext before the event is sent; the label and value
        // pass through unchanged.
        sendAnalyticsResolved(getString(categoryId), getString(actionId), label, value);
    }

    // log analytics of result of this action
    public void logResultAnalytics(String category, String action, int result) {
        // The label is fixed to the analytics_action_result string, so only category, action and
        // result vary between calls.
        sendAnalyticsResolved(category, action, getString(R.string.analytics_action_result), result);
    }
    public void logResultAnalytics(String category, String action) {
        // The result defaults to 0.
        logResultAnalytics(category, action, 0);
    }
    public void logResultAnalytics(int categoryId, int actionId) {
        logResultAnalytics(getString(categoryId), getString(actionId));
    }
    // log analytics of this action
    public void logActionAnalytics(String category, String action, int result) {
        sendAnalyticsResolved(category, action, getString(R.string.analytics_actionlabel_action), result);
    }
    public void logActionAnalytics(String category, String action) {
        logActionAnalytics(category, action, 0);
    }
    // log analytics of this button press action
    public void logButtonPressAnalytics(String category, String action, int result) {
        sendAnalyticsResolved(category, action, getString(R.string.analytics_actionlabel_button_press), result);
    }
    public void logButtonPressAnalytics(int categoryId, int actionId) {
        logButtonPressAnalytics(getString(categoryId), getString(actionId), 0);
    }
    public void logButtonPressAnalytics(String category, String action) {
        logButtonPressAnalytics(category, action, 0);
    }
    public void toast(String msg, int dur) {
        // The message is always written to the log, even when toasts are off or there is no
        // context.
        CLog.i(TAG, "toast: " + msg);
        if (mContext==null) {
            CLog.w(TAG, "toast: no context");
            return;
        }
        Context c = mContext.getApplicationContext();
        // Because a disabled flag returns here, callers such as logScreenDisappeared can call
        // toast() without checking the flag.
        if (c == null || !mEnableToast)
            return;
        Toast t = Toast.makeText(c, msg, dur);
        // The purple tint, RGB(128,0,128) with SRC_IN, is applied only when the toast has a view
        // to tint.
        if (t.getView() != null)
            t.getView().getBackground().setColorFilter(Color.rgb(128, 0, 128), PorterDuff.Mode.SRC_IN);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    public boolean isEnableToast() {
        return mEnableToast;
    }

    public AppAnalytics setEnableToast(boolean enableToast) {
        mEnableToast = enableToast;
        // Returns this so the setter can be chained after construction.
        return this;
    }
}
