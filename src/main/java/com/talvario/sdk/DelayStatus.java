package com.talvario.sdk;

public enum DelayStatus {
    CONNECT_NOW,
    DELAY_CONNECTION,
    DO_NOT_CONNECT;


    public static jc.a_2 getEntries() {
        return entries;
    }

    /**
     * Built once from values(), in declaration order.
     */
    private static final /* synthetic */ jc.a_2 entries = kotlin.enums.a_2.a(values());
}
