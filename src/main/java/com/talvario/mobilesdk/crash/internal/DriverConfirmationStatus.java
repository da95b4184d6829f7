/*
 * Three confirmation states, each carrying the text returned by getValue. For example, CONFIRMED
 * gives CONFIRMED_BY_DRIVER, while UNSET's value equals its own name.
 */
package com.talvario.mobilesdk.crash.internal;

public enum DriverConfirmationStatus {
    CONFIRMED("CONFIRMED_BY_DRIVER"),
    DISCONFIRMED("DISCONFIRMED_BY_DRIVER"),
    UNSET("UNSET");

    private final String value;
    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private DriverConfirmationStatus(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
