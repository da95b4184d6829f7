package com.talvario.mobilesdk.crash.internal;

/**
 * Both values are seconds. ImpactRetryConfiguration converts 128 to milliseconds.
 */
public final class ImpactRetryConstants {
    public static final long INITIAL_RETRY_DELAY_SECONDS = 20L;
    public static final long MAX_RETRY_DELAY_SECONDS = 128L;
}
