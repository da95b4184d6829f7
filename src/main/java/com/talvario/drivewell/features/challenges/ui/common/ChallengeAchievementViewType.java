package com.talvario.drivewell.features.challenges.ui.common;

public enum ChallengeAchievementViewType {
    HORIZONTAL,
    VERTICAL;

    /**
     * Built once at class load, listing HORIZONTAL then VERTICAL in declaration order.
     */
    private static final jc.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
