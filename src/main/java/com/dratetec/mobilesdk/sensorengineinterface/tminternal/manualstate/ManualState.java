/*
 * Two manual driving states; getEntries returns a Kotlin EnumEntries list built once from values()
 * at class load.
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate;

import kotlin.enums.EnumEntriesKt;

public enum ManualState {
    DRIVING,
    NOT_DRIVING;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
