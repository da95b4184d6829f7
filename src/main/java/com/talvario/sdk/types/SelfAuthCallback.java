package com.talvario.sdk.types;

/**
 * Result of SelfAuthenticator.authenticate, delivered on the main thread: onSuccess when the
 * server answered 200, otherwise onFailure with the status code.
 */
public interface SelfAuthCallback {
    void onSuccess();

    void onFailure(int statusCode);
}
