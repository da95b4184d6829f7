package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode;

import kotlin.enums.EnumEntries;
import kotlin.enums.a_2;

public enum UiMode {
    Unknown, Car, Other;

    /**
     * Computed once at class load, so getEntries returns the same object every time.
     */
    private static final EnumEntries $ENTRIES = a_2.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
