package com.talvario.mobilesdk.crash.internal;

/**
 * Both values are seconds. CrashRetryConfiguration3 converts 128 to milliseconds.
 */
public final class RetryConstants2 {
    public static final long INITIAL_RETRY_DELAY_SECONDS = 20L;
    public static final long MAX_RETRY_DELAY_SECONDS = 128L;
}
