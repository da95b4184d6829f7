/*
 * Names the two recording kinds, Moving and Driving, and caches their entries list once when the
 * class loads.
 */
package com.talvario.sdk.internal.coordinate;

import kotlin.enums.EnumEntriesKt;

public enum RecordingType {
    Moving,
    Driving;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
