/*
 * Defines two orientation values, HORIZONTAL and VERTICAL; getEntries returns the EnumEntries list
 * built once from values().
 */
package com.talvario.drivewell.features.challenges.ui.common;

public enum ChallengeAchievementViewType {
    HORIZONTAL,
    VERTICAL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
