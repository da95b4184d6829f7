package com.talvario.sdk.internal.types;

/**
 * The device-log entry for a completed tag connection: the tag, whether it was a mule connection,
 * and the seconds since the tag was first seen (negative when not known).
 */
public class TagConnectedStats implements EventSource {

    private final String tagMacAddress;
    private final boolean mule;
    private final double secondsSinceFirstSeen;

    public TagConnectedStats(String tagMacAddress, boolean mule, double secondsSinceFirstSeen) {
        this.tagMacAddress = tagMacAddress;
        this.mule = mule;
        this.secondsSinceFirstSeen = secondsSinceFirstSeen;
    }

    @Override
    public String getDeviceLogKey() {
        return TAG_CONNECTED;
    }

    @Override
    public com.talvario.sdk.clog.JsonEntryEvent toJsonEntryEvent() {
        return DefaultImpls.toJsonEntryEvent(this);
    }
}
