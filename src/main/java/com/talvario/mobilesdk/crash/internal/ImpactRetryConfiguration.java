/*
 * A RetryConfiguration with fixed arguments: the default initial delay converted to milliseconds,
 * the default factor, the literal 20, and a 128-second cap in milliseconds.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

import java.util.concurrent.TimeUnit;

public final class ImpactRetryConfiguration extends RetryConfiguration {
    /**
     * Every argument is fixed, so all instances are configured alike; UnlimitedRetryConfiguration
     * passes Long.MAX_VALUE where this passes 20 and the cap.
     */
    public ImpactRetryConfiguration() {
        // Max delay 128 s (ImpactRetryConstants.MAX_RETRY_DELAY_SECONDS) is passed as 128000 ms.
        super(java.util.concurrent.TimeUnit.SECONDS.toMillis(com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_INITIAL_DELAY_SECONDS), com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_FACTOR, 20L, TimeUnit.SECONDS.toMillis(ImpactRetryConstants.MAX_RETRY_DELAY_SECONDS));
    }
}
