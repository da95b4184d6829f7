package com.talvario.sdk.internal.types;

/**
 * A completed tag connection: what was connected to and the status block the tag returned.
 */
public class TagConnectedData {

    private final TagConnectData connectData;
    private final TagStatus tagStatus;

    public TagConnectedData(TagConnectData connectData, TagStatus tagStatus) {
        this.connectData = connectData;
        this.tagStatus = tagStatus;
    }

    public TagConnectData getConnectData() {
        return connectData;
    }

    public TagStatus getTagStatus() {
        return tagStatus;
    }
}
