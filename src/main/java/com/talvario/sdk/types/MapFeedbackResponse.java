package com.talvario.sdk.types;

/**
 * The server's answer to the feedback on a trip map event (sent as a support e-mail); only its HTTP
 * status is used: 200 on success, -1 when the request failed.
 */
public class MapFeedbackResponse extends AppServerResponse {
    @Override
    public String toString() {
        return "MapFeedbackResponse{httpCode=" + httpCode + ", isSuccess=" + isSuccess + "}";
    }
}
