/*
 * Belief values None, NotDriving, Ambiguous and Driving, in the same order as the end activity
 * enum; getEntries returns them as a cached list.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DriveStartActivityBelief {
    None,
    NotDriving,
    Ambiguous,
    Driving;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
