/*
 * Two geofence kinds, Parked and User. getEntries returns an EnumEntries list built once from
 * values().
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum GeofenceType {
    Parked,
    User;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
