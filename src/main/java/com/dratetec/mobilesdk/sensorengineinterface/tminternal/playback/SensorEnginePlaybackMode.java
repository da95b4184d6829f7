/*
 * Three modes for a trip, none, record or playback; getEntries returns a Kotlin EnumEntries list
 * cached once from values().
 */
package com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback;

import kotlin.enums.EnumEntriesKt;

/**
 * Controls recording or playback of a trip
 */
public enum SensorEnginePlaybackMode {
    NONE,
    RECORD,
    PLAYBACK;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
