/*
 * A RetryConfiguration with the default initial delay and factor, and Long.MAX_VALUE for both
 * remaining arguments.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

public final class UnlimitedRetryConfiguration extends RetryConfiguration {

    /**
     * Every instance passes the same fixed values to RetryConfiguration.
     */
    public UnlimitedRetryConfiguration() {
        // Where ImpactRetryConfiguration passes 20 and a 128000 ms cap, this passes Long.MAX_VALUE
        // twice.
        super(java.util.concurrent.TimeUnit.SECONDS.toMillis(com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_INITIAL_DELAY_SECONDS), com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE);
    }
}
