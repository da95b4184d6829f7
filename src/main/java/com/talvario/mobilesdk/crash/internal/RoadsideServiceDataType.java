package com.talvario.mobilesdk.crash.internal;

/**
 * getLabel is what the request DAO writes to the type column, so rows already stored keep the old
 * text if a label changes.
 */
public enum RoadsideServiceDataType {
    EMS("EMS"),
    TOW("TOW");

    private static final jc.a_2 entries = kotlin.enums.a_2.a(values());
    private final String label;

    RoadsideServiceDataType(String label) {
        this.label = label;
    }

    public static jc.a_2 getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
