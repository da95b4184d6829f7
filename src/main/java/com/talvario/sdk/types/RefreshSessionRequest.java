package com.talvario.sdk.types;

/**
 * Deprecated request carrying one auth code for a refresh.
 */
@Deprecated
public class RefreshSessionRequest {

    final String authCode;

    /**
     * Creates a new request for an auth code refresh
     * @param authCode_ auth code
     */
    public RefreshSessionRequest(String authCode_) {
        this.authCode = authCode_;
    }

    @Override
    public String toString() {
        // Prints the auth code unshortened, so any log of this object contains it.
        return "RefreshSessionRequest{" +
                "authCode=" + authCode +
                '}';
    }
}
