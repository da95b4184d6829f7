package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration;

public final class CrashRetryConfiguration2 extends RetryConfiguration {

    /**
     * Every instance passes the same fixed values to RetryConfiguration.
     */
    public CrashRetryConfiguration2() {
        super(0L, 0.0d, 0L, 0L, 15, null);
    }
}
