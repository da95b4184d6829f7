package com.talvario.mobilesdk.drivedetector.internal.persistence.model;

import jc.a_2;

import kotlin.enums.EnumEntriesKt;

public enum GeofenceTypeEntity {
    PARKED("PARKED"), USER("USER");

    private static final a_2 $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    GeofenceTypeEntity(String name) {
        this.value = name;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
