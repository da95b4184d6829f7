/*
 * Speed levels None, Low, Vehicle and High, which is the coarse set without Ambiguous; getEntries
 * returns them as one cached Kotlin list.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.speed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Speed {
    None,
    Low,
    Vehicle,
    High;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
