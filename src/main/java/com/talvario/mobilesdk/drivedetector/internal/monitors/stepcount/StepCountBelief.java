/*
 * Judgement of whether the user is stepping, based on step counts, with None for no judgement;
 * getEntries returns a list of the values that is built once.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StepCountBelief {
    None, Stepping, NotStepping;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
