package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

/**
 * Adds nothing to RetryConfiguration; all settings come from the super call.
 */
public final class DefaultRetryConfiguration extends RetryConfiguration {
    public DefaultRetryConfiguration() {
        super(0L, 0.0d, 0L, 0L, 15, null);
    }
}
