/*
 * Two scan kinds, TAG and SVR, each carrying a string equal to its constant name. getEntries
 * exposes the constants as a Kotlin EnumEntries list built once from values().
 */
package com.talvario.sdk;

public enum BtScanType {
    TAG("TAG"),

    SVR("SVR");
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String type;

    BtScanType(String type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
