/*
 * Three replacement states, NO, SOON and REPLACE. getEntries returns an EnumEntries list built
 * once from values().
 */
package com.talvario.drivewell.features.alertCards.data.model.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReplacementStatus {
    NO,
    SOON,
    REPLACE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReplacementStatus> getEntries() {
        return $ENTRIES;
    }
}
