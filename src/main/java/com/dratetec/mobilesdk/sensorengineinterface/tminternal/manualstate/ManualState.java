package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate;

import kotlin.enums.a_2;

public enum ManualState {
    DRIVING,
    NOT_DRIVING;

    /**
     * Built once, since values() copies its array on every call.
     */
    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
