package com.talvario.sdk.internal.types;

import java.util.List;

/**
 * The server's answer to authorize_tag: the new session key and the instructions that install it
 * on the tag.
 */
public class TagAuthorizationResponse {
    public TagSessionKey sessionKey;
    public List<TagInstruction> instructions;

    /**
     * Gson fills only key_b64 and hash_b64 (key is transient): the key is rebuilt so that key holds the decoded bytes.
     */
    public TagSessionKey getSessionKey() {
        return sessionKey == null ? null : new TagSessionKey(sessionKey.key_b64, sessionKey.hash_b64);
    }

    @Override
    public String toString() {
        return "TagAuthorizationResponse{sessionKey=" + sessionKey + ", instructions=" + (instructions != null ? instructions.size() : 0) + "}";
    }
}
