package com.talvario.sdk.internal.types;

/**
 * A tag that was sensed but may not be connected to, with the uptime at which it was first
 * rejected and its company id (-1 when not known).
 */
public class NonConnectableTag {

    private final String tagMacAddress;
    private final long ts;
    private final int companyId;

    public NonConnectableTag(String tagMacAddress, long ts, int companyId) {
        this.tagMacAddress = tagMacAddress;
        this.ts = ts;
        this.companyId = companyId;
    }

    public String getTagMacAddress() {
        return tagMacAddress;
    }

    public long getTs() {
        return ts;
    }

    @Override
    public String toString() {
        return "NonConnectableTag{mac=" + tagMacAddress + ", ts=" + ts + ", companyId=" + companyId + "}";
    }
}
