package com.talvario.mobilesdk.crash.api.roadside.model;

import kotlin.enums.a_2;

public enum RoadsideServiceType {
    EMS,
    TOW;

    /**
     * Built once from values(), so getEntries returns the same object every call.
     */
    private static final jc.a_2 entries = a_2.a(values());

    public static jc.a_2 getEntries() {
        return entries;
    }
}
