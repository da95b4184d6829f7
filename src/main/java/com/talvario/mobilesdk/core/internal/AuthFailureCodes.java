/*
 * Holds an error code constant; the private constructor makes INSTANCE the sole instance.
 */
package com.talvario.mobilesdk.core.internal;

public final class AuthFailureCodes {
    public static final String AUTH_FAILED_CODE = "AUTHENTICATION_FAILED";
    public static final AuthFailureCodes INSTANCE = new AuthFailureCodes();

    private AuthFailureCodes() {
    }
}
