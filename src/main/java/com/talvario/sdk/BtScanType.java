package com.talvario.sdk;

public enum BtScanType {
    TAG("TAG"),

    SVR("SVR");
    private static final jc.a_2 entries = kotlin.enums.a_2.a(values());
    /**
     * Holds the same text as the constant's name, so TAG gives "TAG".
     */
    private final String type;

    BtScanType(String type) {
        this.type = type;
    }

    public static jc.a_2 getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
