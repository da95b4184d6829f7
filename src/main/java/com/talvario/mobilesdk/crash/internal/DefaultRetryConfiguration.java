/*
 * A RetryConfiguration built from the shared default initial delay, converted from seconds into
 * milliseconds, the shared default factor, and Long.MAX_VALUE for both remaining arguments.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

public final class DefaultRetryConfiguration extends RetryConfiguration {
    public DefaultRetryConfiguration() {
        super(java.util.concurrent.TimeUnit.SECONDS.toMillis(com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_INITIAL_DELAY_SECONDS), com.talvario.mobilesdk.util.tminternal.util.RetryConfigurationKt.DEFAULT_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE);
    }
}
