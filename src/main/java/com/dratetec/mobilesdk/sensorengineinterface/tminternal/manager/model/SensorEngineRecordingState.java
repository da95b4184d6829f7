package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model;

import kotlin.enums.a_2;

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
    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
