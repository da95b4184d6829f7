/*
 * Holds three trip-recording states: not recording, recording, and recording not for this tag.
 * getEntries exposes them as an EnumEntries list built once.
 */
package com.talvario.sdk.internal.tag;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TagSensedTripStatus {

    NOT_RECORDING,
    RECORDING,
    RECORDING_NOT_THIS_TAG;

    private static final EnumEntries<TagSensedTripStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TagSensedTripStatus> getEntries() {
        return entries;
    }
}
