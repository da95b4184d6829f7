package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model;

import kotlin.enums.EnumEntriesKt;

/**
 * States regarding SensorEngine Recording
 */
public enum SensorEngineRecordingState {
    /**
     * Things get recorded and uploaded
     */
    ON,
    /**
     * Things only get recorded and are not uploaded
     */
    COLLECT_ONLY,
    /**
     * Things don't get recorded
     */
    OFF;

    /**
     * Built once from values(), which returns a new array copy on every call, so getEntries hands
     * out the same list each time.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
