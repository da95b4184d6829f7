/*
 * Coarse speed levels, with Ambiguous between Low and Vehicle; getEntries returns one cached
 * Kotlin list of all five in declaration order.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoarseSpeed {
    None,
    Low,
    Ambiguous,
    Vehicle,
    High;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
