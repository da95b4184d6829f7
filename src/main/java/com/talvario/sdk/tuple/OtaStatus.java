package com.talvario.sdk.tuple;

import com.talvario.sdk.types.Version;

/**
 * A firmware update of a tag as logged to the filter engine: the image size, the versions before
 * and after, and the result (UNKNOWN until the update has run).
 */
public class OtaStatus {

    private final int imageSize;
    private final Version desiredVersion;
    private final Version currentVersion;
    private final String tagMacAddress;
    private final OtaResult result;

    public OtaStatus(int imageSize, Version desiredVersion, Version currentVersion, String tagMacAddress) {
        this.imageSize = imageSize;
        this.desiredVersion = desiredVersion;
        this.currentVersion = currentVersion;
        this.tagMacAddress = tagMacAddress;
        this.result = OtaResult.UNKNOWN;
    }

    public OtaStatus(OtaStatus status, OtaResult result) {
        this.imageSize = status.imageSize;
        this.desiredVersion = status.desiredVersion;
        this.currentVersion = status.currentVersion;
        this.tagMacAddress = status.tagMacAddress;
        this.result = result;
    }
}
