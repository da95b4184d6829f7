/*
 * Lists the two impact kinds and exposes them as a Kotlin EnumEntries list built once from
 * values().
 */
package com.talvario.sdk.internal.impact;

import kotlin.enums.EnumEntriesKt;

public enum ImpactType {
    PHONE_ONLY,
    TAG;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
