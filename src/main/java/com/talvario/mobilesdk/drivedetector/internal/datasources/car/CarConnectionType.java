package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import kotlin.enums.a_2;

public enum CarConnectionType {
    Disconnected,
    Native,
    Projection,
    Unknown;

    /**
     * Built once from values(), so it follows declaration order. Reordering the constants reorders
     * it.
     */
    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
