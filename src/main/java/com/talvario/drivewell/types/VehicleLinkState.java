package com.talvario.drivewell.types;

import kotlin.enums.a_2;

public enum VehicleLinkState {
    /**
     * These constants carry no annotation strings, unlike the tutorial enums in this package.
     */
    UNLINKED_UNASSOC,
    LINKED_ASSOC,
    LINKED_UNASSOC,
    UNLINKED_ASSOC,
    UNLINKED_NA,
    LINKED_NA;

    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
