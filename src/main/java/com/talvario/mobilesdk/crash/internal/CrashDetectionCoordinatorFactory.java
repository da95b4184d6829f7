/*
 * Dagger factory that builds a CrashSettingsRepositoryImpl from a CrashSettingsDao, a
 * CrashSettingsApi, a CmtIdProvider and Dispatchers. get() pulls one value from each of its four
 * raw providers and casts it, so each provider must supply the type its position expects. create
 * only stores the providers, while newCoordinator builds the same repository from dependencies
 * that are already resolved.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CrashDetectionCoordinatorFactory implements dagger.internal.Factory {
    /**
     * These are raw providers, checked only when get() runs. stateProvider must yield the
     * CrashSettingsDao and pollingProvider the CrashSettingsApi, or the cast in get() fails with
     * ClassCastException.
     */
    private final javax.inject.Provider stateProvider;
    private final javax.inject.Provider pollingProvider;
    private final javax.inject.Provider idProviderProvider;
    private final javax.inject.Provider dispatchersProvider;

    public CrashDetectionCoordinatorFactory(javax.inject.Provider stateProvider, javax.inject.Provider pollingProvider, javax.inject.Provider idProviderProvider, javax.inject.Provider dispatchersProvider) {
        this.stateProvider = stateProvider;
        this.pollingProvider = pollingProvider;
        this.idProviderProvider = idProviderProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public final CrashSettingsRepositoryImpl get() {
        return new CrashSettingsRepositoryImpl((CrashSettingsDao) this.stateProvider.get(), (CrashSettingsApi) this.pollingProvider.get(), (CmtIdProvider) this.idProviderProvider.get(), (Dispatchers) this.dispatchersProvider.get());
    }

    public static CrashDetectionCoordinatorFactory create(javax.inject.Provider stateProvider, javax.inject.Provider pollingProvider, javax.inject.Provider idProviderProvider, javax.inject.Provider dispatchersProvider) {
        return new CrashDetectionCoordinatorFactory(stateProvider, pollingProvider, idProviderProvider, dispatchersProvider);
    }

    public static CrashSettingsRepositoryImpl newCoordinator(CrashSettingsDao dao, CrashSettingsApi api, CmtIdProvider idProvider, Dispatchers dispatchers) {
        return new CrashSettingsRepositoryImpl(dao, api, idProvider, dispatchers);
    }
}
