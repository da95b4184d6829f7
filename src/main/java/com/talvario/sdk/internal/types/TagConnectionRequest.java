/*
 * Copies the tag's MAC, trip count and next byte index from its status block and Base64-encodes
 * the raw block and the challenge, so the request holds only strings and numbers; toString leaves
 * both encoded values out.
 */
package com.talvario.sdk.internal.types;

import android.util.Base64;

/**
 * The register_tag_connection request: the tag, its status block (base64) and the challenge for
 * the server to sign.
 */
public class TagConnectionRequest {

    private final String tagMacAddress;
    private final String tagStatus;
    private final String challenge;
    private final int tripCount;
    private final long nextByteIndex;

    public TagConnectionRequest(TagStatus status, byte[] challenge) {
        this.tagMacAddress = status.getTagMacAddress();
        // A null raw block or challenge stays null instead of being encoded; NO_WRAP keeps each
        // encoded string on one line.
        this.tagStatus = status.getRaw() == null ? null : Base64.encodeToString(status.getRaw(), Base64.NO_WRAP);
        this.challenge = challenge == null ? null : Base64.encodeToString(challenge, Base64.NO_WRAP);
        this.tripCount = status.getTripCount();
        this.nextByteIndex = status.nextByteIndex;
    }

    public String getTagMacAddress() {
        return tagMacAddress;
    }

    @Override
    public String toString() {
        return "TagConnectionRequest{mac=" + tagMacAddress + ", tripCount=" + tripCount + ", nextByteIndex=" + nextByteIndex + "}";
    }
}
