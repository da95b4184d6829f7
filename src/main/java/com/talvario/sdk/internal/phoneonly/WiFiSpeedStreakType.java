/*
 * Three speed-streak states, STATIONARY, MOVING and NONE, plus a cached Kotlin EnumEntries list
 * kept in declaration order.
 */
package com.talvario.sdk.internal.phoneonly;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WiFiSpeedStreakType {
    STATIONARY,

    MOVING,

    NONE;

    private static final EnumEntries<WiFiSpeedStreakType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WiFiSpeedStreakType> getEntries() {
        return ENTRIES;
    }
}
