/*
 * Public roadside service kinds, EMS and TOW, also exposed as a Kotlin EnumEntries list that is
 * built once from values() and cached.
 */
package com.talvario.mobilesdk.crash.api.roadside.model;

import kotlin.enums.EnumEntriesKt;

public enum RoadsideServiceType {
    EMS,
    TOW;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
