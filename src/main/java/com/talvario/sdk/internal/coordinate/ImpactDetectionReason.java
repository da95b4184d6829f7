/*
 * Lists four reasons for impact detection (Moving, Driving, Impact and Forever) and builds a
 * cached entries list once.
 */
package com.talvario.sdk.internal.coordinate;

import kotlin.enums.EnumEntriesKt;

public enum ImpactDetectionReason {
    Moving,
    Driving,
    Impact,
    Forever;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
