package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

import java.util.concurrent.TimeUnit;

public final class CrashRetryConfiguration extends RetryConfiguration {

    public CrashRetryConfiguration() {
        // maxRetries is 3, and the 10-second timeout becomes 10,000 ms. The first delay and the
        // factor are RetryConfiguration's defaults.
        super(java.util.concurrent.TimeUnit.SECONDS.toMillis(com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_INITIAL_DELAY_SECONDS), com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_FACTOR, RetryConstants.maxRetries,
                TimeUnit.SECONDS.toMillis(RetryConstants.retryTimeoutSeconds));
    }

}
