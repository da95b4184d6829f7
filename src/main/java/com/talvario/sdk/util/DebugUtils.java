/*
 * Null-argument checks that throw IllegalArgumentException, plus a toast helper. The helper posts
 * to the main looper, so it can be called from any thread.
 */
package com.talvario.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;

public class DebugUtils {

    public static void checkForNullArguments(Object... args) {
        for (Object arg : args) {
            checkNonNull(arg);
        }
    }

    static public void checkNonNull(Object arg) {
        if (arg == null) {
            throw new IllegalArgumentException("Argument cannot be null");
        }
    }

    public static void toast(final Context context, final String tag, final String msg, boolean useMainLooper) {
        // The Runnable always goes to the main looper, which gives Toast a thread with a looper to
        // show on.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                CLog.v(tag, "toast " + msg);

                // The configuration is checked when the Runnable runs on the main thread. The
                // verbose log above is written even when toasts are off.
                if (AppConfiguration.getConfiguration(context).canShowToasts()) {
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }
}
