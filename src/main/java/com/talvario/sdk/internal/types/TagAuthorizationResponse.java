package com.talvario.sdk.internal.types;

import java.util.List;

/**
 * The server's answer to authorize_tag: the new session key and the instructions that install it
 * on the tag.
 */
public class TagAuthorizationResponse {
    public TagSessionKey sessionKey;
    public List<TagInstruction> instructions;

    public TagSessionKey getSessionKey() {
        return sessionKey;
    }

    @Override
    public String toString() {
        return "TagAuthorizationResponse{sessionKey=" + sessionKey + ", instructions=" + (instructions != null ? instructions.size() : 0) + "}";
    }
}
