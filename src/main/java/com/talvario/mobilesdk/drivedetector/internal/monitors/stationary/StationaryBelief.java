/*
 * Three-state judgement of whether the device is stationary, where None means no judgement yet;
 * getEntries returns one list built once when the enum loads.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.stationary;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StationaryBelief {
    None, Stationary, NotStationary;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
