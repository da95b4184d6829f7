/*
 * A Dagger factory that, on each get, pulls an inner CrashManager, an API logger factory and a
 * coroutine scope from its three providers, and returns the manager ApiLoggingModule builds from
 * them. The static provideCrashManager does the same work without providers, and get delegates to
 * it; create only calls the constructor.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

/**
 * Wraps the CrashManager from managerSource with API logging.
 */
public final class LoggedCrashManagerProvider implements dagger.internal.Factory {
    /**
     * These are raw Providers, and get casts each result, so a binding of the wrong type fails
     * there with ClassCastException.
     */
    private final javax.inject.Provider managerSource;

    private final javax.inject.Provider factorySource;

    private final javax.inject.Provider scopeSource;

    public LoggedCrashManagerProvider(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource, javax.inject.Provider scopeSource) {
        this.managerSource = managerSource;
        this.factorySource = factorySource;
        this.scopeSource = scopeSource;
    }

    @Override
    public CrashManager get() {
        final CrashManager manager = (CrashManager) managerSource.get();
        final CmtApiLoggerFactory factory = (CmtApiLoggerFactory) factorySource.get();
        final kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeSource.get();
        return provideCrashManager(manager, factory, scope);
    }

    public static LoggedCrashManagerProvider create(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource, javax.inject.Provider scopeSource) {
        return new LoggedCrashManagerProvider(managerSource, factorySource, scopeSource);
    }

    /**
     * The manager passed in is the inner one. The scope and logger factory are handed to
     * ApiLoggingModule along with it.
     */
    public static CrashManager provideCrashManager(CrashManager manager,
            CmtApiLoggerFactory factory, kotlinx.coroutines.CoroutineScope scope) {
        final CrashManager result = ApiLoggingModule.INSTANCE.provideLoggedCrashManager(manager, factory, scope);
        // If the module returns null, this throws NullPointerException, so a null manager never
        // reaches the caller.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
