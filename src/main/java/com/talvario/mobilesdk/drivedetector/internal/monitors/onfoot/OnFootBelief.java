/*
 * Belief values None, OnFoot and NotOnFoot, with no Ambiguous state; getEntries returns them as a
 * cached Kotlin list.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnFootBelief {
    None,
    OnFoot,
    NotOnFoot;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
