package com.talvario.sdk.internal.types;

/**
 * The tag a connection is made to, and whether it is a mule connection (a tag not of the user's
 * vehicle that only relays logs).
 */
public class TagConnectData {

    private final String mac;
    private final boolean mule;

    public TagConnectData(String mac, boolean mule) {
        this.mac = mac;
        this.mule = mule;
    }

    public String getMac() {
        return mac;
    }

    public boolean isMule() {
        return mule;
    }

    @Override
    public String toString() {
        return "TagConnectData{mac=" + mac + ", mule=" + mule + "}";
    }
}
