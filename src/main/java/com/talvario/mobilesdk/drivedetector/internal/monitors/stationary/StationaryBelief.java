package com.talvario.mobilesdk.drivedetector.internal.monitors.stationary;

import kotlin.enums.EnumEntries;
import kotlin.enums.a_2;

/**
 * getEntries hands back one object, built once when the enum class loads.
 */
public enum StationaryBelief {
    None, Stationary, NotStationary;

    private static final EnumEntries $ENTRIES = a_2.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
