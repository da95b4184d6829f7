package com.talvario.sdk.types;

import com.talvario.sdk.internal.types.TagStatus;

/**
 * The connected tag in short: its MAC address, trip count and firmware version, taken from the
 * stored summary or from the status block just read.
 */
public class TagStatusSummary {

    private final String tagMacAddress;
    private final int tripCount;
    private final Version firmwareVersion;

    public TagStatusSummary(TagSummary summary) {
        this.tagMacAddress = summary.mac;
        this.tripCount = summary.tripCount;
        this.firmwareVersion = summary.firmwareVersion;
    }

    public TagStatusSummary(TagStatus status) {
        this.tagMacAddress = status.getTagMacAddress();
        this.tripCount = status.getTripCount();
        this.firmwareVersion = status.getCurrentFirmwareVersion();
    }

    public String getTagMacAddress() {
        return tagMacAddress;
    }

    public int getTripCount() {
        return tripCount;
    }

    public Version getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String toString() {
        return "TagStatusSummary{mac=" + tagMacAddress + ", tripCount=" + tripCount + "}";
    }
}
