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
    private static final jc.a_2 entries = a_2.a(values());

    public static jc.a_2 getEntries() {
        return entries;
    }
}
