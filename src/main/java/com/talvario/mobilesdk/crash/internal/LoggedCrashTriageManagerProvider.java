/*
 * A Dagger factory that, on each get, takes a CrashTriageManager and a CmtApiLoggerFactory from
 * its two providers and returns the manager ApiLoggingModule builds around them.
 * provideCrashTriageManager is the provider-free path that get delegates to; create only calls the
 * constructor.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

/**
 * Wraps the CrashTriageManager from managerSource with API logging. Unlike the crash and settings
 * managers, no coroutine scope is passed.
 */
public final class LoggedCrashTriageManagerProvider implements dagger.internal.Factory {
    /**
     * These are raw Providers, and get casts their results, so a binding of another type fails
     * there with ClassCastException.
     */
    private final javax.inject.Provider managerSource;

    private final javax.inject.Provider factorySource;

    public LoggedCrashTriageManagerProvider(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource) {
        this.managerSource = managerSource;
        this.factorySource = factorySource;
    }

    @Override
    public CrashTriageManager get() {
        final CrashTriageManager manager = (CrashTriageManager) managerSource.get();
        final CmtApiLoggerFactory factory = (CmtApiLoggerFactory) factorySource.get();
        return provideCrashTriageManager(manager, factory);
    }

    public static LoggedCrashTriageManagerProvider create(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource) {
        return new LoggedCrashTriageManagerProvider(managerSource, factorySource);
    }

    public static CrashTriageManager provideCrashTriageManager(CrashTriageManager manager,
            CmtApiLoggerFactory factory) {
        final CrashTriageManager result = ApiLoggingModule.INSTANCE.provideLoggedCrashTriageManager(manager, factory);
        // A null from the module throws NullPointerException here instead of reaching callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
