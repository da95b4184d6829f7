package com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback;

import kotlin.enums.a_2;

/**
 * Controls recording or playback of a trip
 */
public enum SensorEnginePlaybackMode {
    /**
     * NONE neither records nor plays back a trip.
     */
    NONE,
    RECORD,
    PLAYBACK;

    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
