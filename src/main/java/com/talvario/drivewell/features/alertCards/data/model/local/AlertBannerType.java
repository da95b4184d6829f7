/*
 * Lists alert banner kinds, each with an integer priority from 0 for NONE up to 4 for
 * TAG_UNLINKED. The priority is read through getPriority, and all kinds can be listed through
 * getEntries.
 */
package com.talvario.drivewell.features.alertCards.data.model.local;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlertBannerType {
    NONE(0),
    PHONE_DISTRACTION(1),
    LOW_SCORE(2),
    LOOSE_TAG(3),
    TAG_UNLINKED(4);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int priority;

    AlertBannerType(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }

    public static EnumEntries<AlertBannerType> getEntries() {
        return $ENTRIES;
    }
}
