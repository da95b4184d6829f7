package com.talvario.sdk;

/**
 * Logging helper beside CLog (moved here from GeneralUtils).
 */
public final class CLogUtils {
    private CLogUtils() {
    }

    /**
     * str is the message prefix and str2 the log tag. A null str throws before anything is logged.
     */
    public static void logVerbose(String str, String str2, boolean value) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(value);
        CLog.v(str2, sb.toString());
    }
}
