package com.talvario.sdk.internal.types;

/**
 * An impact a connected tag reported, with the connection it came over.
 */
public class TagConnectImpactData {

    private final TagConnectData connectData;
    private final TagImpactData impact;

    public TagConnectImpactData(TagConnectData connectData, TagImpactData impact) {
        this.connectData = connectData;
        this.impact = impact;
    }

    public TagConnectData getConnectData() {
        return connectData;
    }

    public TagImpactData getImpact() {
        return impact;
    }
}
