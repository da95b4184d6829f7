/*
 * Retry limits read by CrashRetryConfiguration: three retries and a 10-second timeout.
 */
package com.talvario.mobilesdk.crash.internal;

public final class RetryConstants {

    public static final long maxRetries = 3;
    public static final long retryTimeoutSeconds = 10;
}
