package com.talvario.sdk.types;

import android.app.ActivityManager.RunningAppProcessInfo;

/**
 * The app process's importance as the system reports it (RunningAppProcessInfo.importance).
 */
public enum AppImportance {
    FOREGROUND(RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
    FOREGROUND_SERVICE(RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE),
    TOP_SLEEPING(RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING),
    VISIBLE(RunningAppProcessInfo.IMPORTANCE_VISIBLE),
    PERCEPTIBLE(RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE),
    SERVICE(RunningAppProcessInfo.IMPORTANCE_SERVICE),
    CACHED(RunningAppProcessInfo.IMPORTANCE_CACHED),
    OTHER(-1);

    private final int importance;

    AppImportance(int importance) {
        this.importance = importance;
    }

    /**
     * The value for a raw importance code; codes not listed read as OTHER.
     */
    public static AppImportance getAppImportance(int importance) {
        for (AppImportance value : values()) {
            if (value.importance == importance) {
                return value;
            }
        }
        return OTHER;
    }
}
