/*
 * Dagger factory that passes an underlying CrashSettingsManager, a CmtApiLoggerFactory and a
 * coroutine scope to ApiLoggingModule's provideLoggedCrashSettingsManager and returns what that
 * module builds. The result has the same type as the input, so consumers receive the module's
 * object in place of the one from managerSource. A null result is rejected with a
 * NullPointerException.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

public final class CrashSettingsManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider managerSource;

    private final javax.inject.Provider factorySource;

    /**
     * Supplies the CoroutineScope handed to the logging module. Of the two manager providers here,
     * only this one passes a scope; the roadside provider does not.
     */
    private final javax.inject.Provider scopeSource;

    public CrashSettingsManagerProvider(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource, javax.inject.Provider scopeSource) {
        this.managerSource = managerSource;
        this.factorySource = factorySource;
        this.scopeSource = scopeSource;
    }

    @Override
    public CrashSettingsManager get() {
        final CrashSettingsManager manager = (CrashSettingsManager) managerSource.get();
        final CmtApiLoggerFactory factory = (CmtApiLoggerFactory) factorySource.get();
        final kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeSource.get();
        return provideCrashSettingsManager(manager, factory, scope);
    }

    public static CrashSettingsManagerProvider create(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource, javax.inject.Provider scopeSource) {
        return new CrashSettingsManagerProvider(managerSource, factorySource, scopeSource);
    }

    public static CrashSettingsManager provideCrashSettingsManager(
            CrashSettingsManager manager, CmtApiLoggerFactory factory, kotlinx.coroutines.CoroutineScope scope) {
        final CrashSettingsManager result = ApiLoggingModule.INSTANCE.provideLoggedCrashSettingsManager(manager, factory, scope);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
