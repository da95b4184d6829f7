/*
 * Names the four car connection kinds and caches them once as an EnumEntries list, which every
 * getEntries call returns unchanged.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import kotlin.enums.EnumEntriesKt;

public enum CarConnectionType {
    Disconnected,
    Native,
    Projection,
    Unknown;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
