/*
 * Lists integration apps, each with a string key; APPTIMIZE has the key "Apptimize".
 */
package com.talvario.drivewell.features.segment.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum IntegrationApp {
    APPTIMIZE("Apptimize");

    /**
     * Built once from values(), so getEntries() returns the same object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    IntegrationApp(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
