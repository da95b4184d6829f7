package com.talvario.sdk.internal.coordinate;

import kotlin.enums.a_2;

public enum ImpactDetectionReason {
    Moving,
    Driving,
    Impact,
    Forever;

    /**
     * Built once from values() at class initialization; getEntries always returns that same
     * object.
     */
    private static final kotlin.enums.EnumEntries entries = a_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
