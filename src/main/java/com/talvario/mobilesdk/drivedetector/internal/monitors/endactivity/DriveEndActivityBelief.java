/*
 * Belief values None, NotDriving, Ambiguous and Driving, the same constants as the start activity
 * enum; getEntries returns them as one cached Kotlin list.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DriveEndActivityBelief {
    None,
    NotDriving,
    Ambiguous,
    Driving;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
