/*
 * Lists the seven states as an enum and exposes them, in declaration order, through one cached
 * immutable entries list.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * All possible states
 */
public enum State {
    Idle,
    UaBurst,
    GpsBurst,
    Driving,
    Flying,
    Suspended,
    Dead;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
