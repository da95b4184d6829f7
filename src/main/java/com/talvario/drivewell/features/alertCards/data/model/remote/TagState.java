/*
 * Tag attachment states LOOSE, AFFIXED and UNKNOWN. getEntries returns an EnumEntries list built
 * once from values().
 */
package com.talvario.drivewell.features.alertCards.data.model.remote;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TagState {
    LOOSE,
    AFFIXED,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TagState> getEntries() {
        return $ENTRIES;
    }
}
