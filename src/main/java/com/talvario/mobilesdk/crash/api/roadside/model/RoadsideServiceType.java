package com.talvario.mobilesdk.crash.api.roadside.model;

import kotlin.enums.a_2;

public enum RoadsideServiceType {
    EMS,
    TOW;

    /**
     * Built once from values(), so getEntries returns the same object every call.
     */
    private static final kotlin.enums.EnumEntries entries = a_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
