package com.talvario.drivewell.managers.models;

import com.talvario.sdk.types.AppServerResponse;

/**
 * The server's answer to an account deletion request; only its HTTP code is read.
 */
public class AccountDeletionResponse extends AppServerResponse {
    @Override
    public String toString() {
        return "AccountDeletionResponse{httpCode=" + httpCode + "}";
    }
}
