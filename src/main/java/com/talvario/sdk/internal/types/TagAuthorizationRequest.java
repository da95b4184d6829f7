package com.talvario.sdk.internal.types;

import android.util.Base64;

/**
 * Body of authorize_tag: the tag's MAC address and the challenge read from the tag, Base64 encoded.
 */
public class TagAuthorizationRequest {
    public final String tagMacAddress;
    public final String challenge;

    public TagAuthorizationRequest(String tagMacAddress, byte[] challenge) {
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge != null ? Base64.encodeToString(challenge, Base64.NO_WRAP) : null;
    }

    @Override
    public String toString() {
        return "TagAuthorizationRequest{tagMacAddress=" + tagMacAddress + "}";
    }
}
