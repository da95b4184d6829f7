/*
 * Three-state flag for crash escalation, with NOT_SET for the undecided case; getEntries exposes
 * the values as a Kotlin EnumEntries list.
 */
package com.talvario.sdk.internal.types;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CrashEscalationAllowed {
    ALLOWED, NOT_ALLOWED, NOT_SET;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
