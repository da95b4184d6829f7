/*
 * Declares the three modes Udd, Legacy and Uaa, and exposes them as a Kotlin EnumEntries list in
 * declaration order.
 */
package com.talvario.sdk.internal.fgs.mode;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FgsMode {
    Udd,
    Legacy,
    Uaa;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
