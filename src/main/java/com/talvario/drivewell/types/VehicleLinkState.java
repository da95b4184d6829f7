/*
 * Six vehicle link states pairing LINKED or UNLINKED with ASSOC, UNASSOC or NA, exposed through a
 * Kotlin entries list built once.
 */
package com.talvario.drivewell.types;

import kotlin.enums.EnumEntriesKt;

public enum VehicleLinkState {
    UNLINKED_UNASSOC,
    LINKED_ASSOC,
    LINKED_UNASSOC,
    UNLINKED_ASSOC,
    UNLINKED_NA,
    LINKED_NA;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
