/*
 * Dagger factory that builds a CrashPollingConfigurationUpdaterImpl from a polling repository, an
 * id provider and a retry configuration, each taken from its own provider. The instance path
 * through get and the static provideConfigPoller both end in the same constructor, and neither
 * caches, so each call yields a new updater.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

public final class CrashConfigPollerProvider implements dagger.internal.Factory {
    /**
     * These are raw providers, and get casts what they return. A binding of the wrong type
     * therefore fails with ClassCastException when get runs, not when the factory is constructed.
     */
    private final javax.inject.Provider repositorySource;

    private final javax.inject.Provider idProviderSource;

    private final javax.inject.Provider configSource;

    public CrashConfigPollerProvider(javax.inject.Provider repositorySource,
            javax.inject.Provider idProviderSource, javax.inject.Provider configSource) {
        this.repositorySource = repositorySource;
        this.idProviderSource = idProviderSource;
        this.configSource = configSource;
    }

    @Override
    public CrashPollingConfigurationUpdaterImpl get() {
        // On every get call the dependencies are resolved in a fixed order: repository, then id
        // provider, then retry configuration.
        final CrashPollingRepository refresher = (CrashPollingRepository) repositorySource.get();
        final CmtIdProvider idProvider = (CmtIdProvider) idProviderSource.get();
        final DefaultRetryConfiguration retryConfiguration = (DefaultRetryConfiguration) configSource.get();
        final CrashPollingConfigurationUpdaterImpl result = provideConfigPoller(refresher, idProvider, retryConfiguration);
        return result;
    }

    public static CrashConfigPollerProvider create(javax.inject.Provider repositorySource,
            javax.inject.Provider idProviderSource, javax.inject.Provider configSource) {
        return new CrashConfigPollerProvider(repositorySource, idProviderSource, configSource);
    }

    public static CrashPollingConfigurationUpdaterImpl provideConfigPoller(
            CrashPollingRepository refresher, CmtIdProvider idProvider,
            DefaultRetryConfiguration retryConfiguration) {
        return new CrashPollingConfigurationUpdaterImpl(refresher, idProvider,
                retryConfiguration);
    }
}
