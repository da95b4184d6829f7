package com.talvario.sdk.util;

import android.util.Log;

import com.talvario.sdk.CLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A custom UncaughtExceptionHandler for the sdk. It will first log the uncaught exception and then pass it on to the
 * previously installed UncaughtExceptionHandler, or exit the process if there is none.
 */
public final class CMTUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CMTUncaughtExHandler";

    /**
     * Guards install, so a second call never captures this handler as its own previous handler.
     */
    private static boolean sInstalled = false;

    private static Thread.UncaughtExceptionHandler sDefaultUEH;

    public static synchronized void install() {
        if (!sInstalled) {
            CLog.i(TAG, "installing handler");
            // Captured before replacing it, so the previous handler still receives every crash
            // after it is logged here.
            sDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CMTUncaughtExceptionHandler());
            sInstalled = true;
        }
    }

    private CMTUncaughtExceptionHandler() {
        CLog.v(TAG, "ctor");
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        try {
            String exceptionMessage = "";
            if (e != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                exceptionMessage = " ex.message = " + e.getMessage();
                exceptionMessage += " stack =" + sw.toString();
            }

            String threadName = "";
            if (t != null)
                threadName = t.getName();

            String fullLogMsg = "Thread name = " + threadName + exceptionMessage;
            StringBuilder sb = new StringBuilder();

            // copy the log message in chunks of 1000 characters
            for (int i = 0; i <= fullLogMsg.length() / 1000; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000;

                // prevent string index out of bounds if the length of full chunk is down to the rest of the string
                end = end > fullLogMsg.length() ? fullLogMsg.length() : end;

                sb.append(fullLogMsg.substring(start, end));
            }

            CLog.e(TAG, sb.toString());
        } catch (Exception ex) {
            // Falls back to android.util.Log so a failure inside CLog still leaves a trace.
            Log.e(TAG, "Failed to log via CLog", ex);
        } finally {
            // Runs in finally, so the crash is always forwarded or the process exits, even if
            // logging threw.
            if (sDefaultUEH != null) {
                sDefaultUEH.uncaughtException(t, e);
            } else {
                try {
                    // With no previous handler, the process exits with status 1 after a 5 s pause.
                    // An interrupt shortens the pause but still exits.
                    Thread.sleep(5000);
                } catch (InterruptedException ex) {
                    // ignore
                }
                System.exit(1);
            }
        }
    }
}
