/*
 * Server response carrying a new session id; it extends AppServerResponse.
 */
package com.talvario.sdk.types;

import com.talvario.sdk.util.StringUtils;

public class RefreshSessionResponse extends AppServerResponse {
    /**
     * new sessionId value.
     */
    public final String sessionId;

    public RefreshSessionResponse(String sessionId_) {
        sessionId = sessionId_;
    }

    /**
     * The no-argument form leaves sessionId null.
     */
    public RefreshSessionResponse() {
        sessionId = null;
    }

    @Override
    public String toString() {
        // The session id appears here only as returned by StringUtils.getShortenedString.
        return "RefreshSessionResponse{" +
                "sessionId='" + StringUtils.getShortenedString(sessionId) + '\'' +
                '}';
    }
}
