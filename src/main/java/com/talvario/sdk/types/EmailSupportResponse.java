package com.talvario.sdk.types;

/**
 * The server's answer to POST /mobile/v3/email_support; only its arrival and HTTP status are used.
 */
public class EmailSupportResponse extends AppServerResponse {
    @Override
    public String toString() {
        return "EmailSupportResponse{httpCode=" + httpCode + ", isSuccess=" + isSuccess + "}";
    }
}
