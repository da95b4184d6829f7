/*
 * Step detection has only two states: a step was seen, or None; there is no value for not
 * stepping.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StepDetectBelief {
    None, Stepping;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
