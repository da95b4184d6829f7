/*
 * Reasons a tag link attempt can be rejected, with NONE for no rejection. They cover unknown tags,
 * stopped scanning or linking, scan timeouts, signal problems, server refusals, missing services,
 * challenge errors and backend errors. getEntries exposes them as EnumEntries.
 */
package com.talvario.sdk.internal.types;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TagReasonForRejection {
    UNKNOWN_TAG,
    SCANNING_WAS_STOPPED,
    TAG_LINKING_WAS_STOPPED,
    LOCAL_TAG_SCAN_TIMEOUT,
    GLOBAL_SCAN_TIMEOUT,
    ANOTHER_TAG_FOUND_WITH_STRONGER_SIGNAL,
    INSUFFICIENT_SIGNAL_STRENGTH,
    SERVER_REJECTION_ALREADY_LINKED,
    SERVER_REJECTION_UNKNOWN_ERROR,
    CANNOT_FIND_TAG_SERVICES,
    FAILED_TO_RECEIVE_CHALLENGE_FROM_TAG,
    ERROR_RECEIVING_CHALLENGE_FROM_TAG,
    ERROR_REACHING_BACKEND,
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
