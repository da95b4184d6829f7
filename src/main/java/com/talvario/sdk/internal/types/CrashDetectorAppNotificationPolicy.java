package com.talvario.sdk.internal.types;

/**
 * When the app is told of a detected crash: never, only once the backend has verified it, or always. The
 * constant names are the values the server configuration sends.
 */
public enum CrashDetectorAppNotificationPolicy {
    never,
    backend_verified_only,
    always
}
