package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount;

import kotlin.enums.EnumEntries;
import kotlin.enums.a_2;

public enum StepCountBelief {
    None, Stepping, NotStepping;

    /**
     * Built once from values() and shared by every caller of getEntries.
     */
    private static final EnumEntries $ENTRIES = a_2.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
