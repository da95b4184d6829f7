/*
 * Gates Firebase Analytics event and screen logging behind a flag read once from the application
 * object. newInstance lazily creates one shared instance, so the flag reflects the application's
 * setting at the first call and later Context arguments to newInstance are ignored; while the flag
 * is false both log methods do nothing.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.os.Bundle;

import com.talvario.drivewell.app.DwApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseLogger {
    private static FirebaseLogger firebaseAnalytics;
    private boolean isFirebaseEnabled;

    private FirebaseLogger(Context context) {
        isFirebaseEnabled = false;
        // Assumes the application context is a DwApplication; any other type makes this cast
        // throw.
        DwApplication application = (DwApplication) context.getApplicationContext();
        if (application != null) {
            isFirebaseEnabled = application.isFirebaseAnalyticsEnabled();
        }
    }

    public static FirebaseLogger newInstance(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = new FirebaseLogger(context);
        }
        return firebaseAnalytics;
    }

    public void logEvent(Context context, String eventName) {
        if (isFirebaseEnabled) {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
        }
    }

    public void logScreen(Context context, String screenName) {
        if (isFirebaseEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("name", screenName);
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
        }
    }
}
