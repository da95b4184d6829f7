package com.talvario.sdk.internal.impact;

import kotlin.enums.a_2;

public enum ImpactType {
    PHONE_ONLY,
    TAG;

    /**
     * Built once, since values() copies the array on every call; getEntries() hands back this same
     * list.
     */
    private static final jc.a_2 ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return ENTRIES;
    }
}
