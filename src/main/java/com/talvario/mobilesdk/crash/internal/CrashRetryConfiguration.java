package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

import java.util.concurrent.TimeUnit;

public final class CrashRetryConfiguration extends RetryConfiguration {

    public CrashRetryConfiguration() {
        // maxRetries is 3, and the 10-second timeout becomes 10,000 ms. The meaning of the 0L, 0.0
        // and 3 arguments lies in RetryConfiguration.
        super(0L, 0.0, RetryConstants.maxRetries,
                TimeUnit.SECONDS.toMillis(RetryConstants.retryTimeoutSeconds), 3, null);
    }

}
