/*
 * Enumerates the two geofence transitions for persistence, ENTER and EXIT. Each carries a string
 * value equal to its constant name, and the entries are exposed as Kotlin EnumEntries.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GeofenceTransitionEntity {
    ENTER("ENTER"), EXIT("EXIT");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    GeofenceTransitionEntity(String name) {
        this.value = name;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
