/*
 * Enumerates the two geofence types for persistence, PARKED and USER. Each carries a string value
 * equal to its constant name, and the entries are exposed as Kotlin EnumEntries.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GeofenceTypeEntity {
    PARKED("PARKED"), USER("USER");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    GeofenceTypeEntity(String name) {
        this.value = name;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
