/*
 * Whether the device's UI mode is car, something else, or Unknown when it is not yet known;
 * getEntries returns a list of the values that is built once.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.uimode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UiMode {
    Unknown, Car, Other;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
