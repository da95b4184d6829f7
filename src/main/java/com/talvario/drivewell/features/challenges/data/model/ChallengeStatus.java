package com.talvario.drivewell.features.challenges.data.model;

import kotlin.enums.a_2;

public enum ChallengeStatus {
    ACTIVE_JOINED,
    ACTIVE_JOINABLE,
    PAST,
    FUTURE;

    /**
     * Built once at class load in declaration order, so reordering the constants reorders it.
     */
    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
