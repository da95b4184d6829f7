/*
 * Lists four challenge states; getEntries returns a Kotlin EnumEntries view built once from
 * values(), in declaration order.
 */
package com.talvario.drivewell.features.challenges.data.model;

import kotlin.enums.EnumEntriesKt;

public enum ChallengeStatus {
    ACTIVE_JOINED,
    ACTIVE_JOINABLE,
    PAST,
    FUTURE;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
