/*
 * Two geofence transition kinds, Enter and Exit. getEntries returns an EnumEntries list built once
 * from values().
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum GeofenceTransition {
    Enter,
    Exit;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
