package com.talvario.mobilesdk.crash.internal;

/**
 * getLabel is what the request DAO writes to the type column, so rows already stored keep the old
 * text if a label changes.
 */
public enum RoadsideServiceDataType {
    EMS("EMS"),
    TOW("TOW");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    RoadsideServiceDataType(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
