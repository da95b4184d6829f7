package com.talvario.sdk.types;

import java.util.List;

/**
 * Why trip recording can't start right now.
 */
public enum NonStartReasons {
    NOAUTH,
    USER_DRIVE_DETECTION_DISABLED,
    REMOTE_DRIVE_DETECTOR_DISABLED,
    USER_BEFORE_START_RECORDING_DATE,
    USER_AFTER_EXPIRED_DATE,
    INVALID_COUNTRY,
    AIRPLANE_MODE,
    BT_DISABLED,
    BT_PERMISSION,
    BACKGROUND_RESTRICTED,
    LOW_BATTERY,
    POWER_SAVE,
    STANDBY_ENABLED;

    /**
     * True when both lists hold the same reasons in the same order, or both are null.
     */
    public static boolean equalLists(List<NonStartReasons> a, List<NonStartReasons> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b);
    }
}
