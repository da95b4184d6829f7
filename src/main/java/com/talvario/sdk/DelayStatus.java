/*
 * Three connection decisions: connect now, delay the connection, or don't connect; getEntries
 * returns them as Kotlin EnumEntries.
 */
package com.talvario.sdk;

public enum DelayStatus {
    CONNECT_NOW,
    DELAY_CONNECTION,
    DO_NOT_CONNECT;


    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    private static final /* synthetic */ kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
