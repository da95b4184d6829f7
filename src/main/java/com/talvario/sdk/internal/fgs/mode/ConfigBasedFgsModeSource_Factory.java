/*
 * Supplies ConfigBasedFgsModeSource objects under Dagger's Factory contract. On each call, get
 * reads an SdkConfiguration, a UaaRepository and a CoroutineScope from their providers and passes
 * them to the constructor. Unlike the CmtFgsManager-based factories, get takes no arguments, so
 * every dependency has to come from a Provider.
 */
package com.talvario.sdk.internal.fgs.mode;

import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.uaa.UaaRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class ConfigBasedFgsModeSource_Factory implements Factory<ConfigBasedFgsModeSource> {
    private final Provider<SdkConfiguration> configurationProvider;
    private final Provider<UaaRepository> repositoryProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * The arguments must arrive as configuration, repository, then the CoroutineScope value, which is the
     * same order newInstance uses.
     */
    public ConfigBasedFgsModeSource_Factory(Provider<SdkConfiguration> provider, Provider<UaaRepository> provider2, Provider<CoroutineScope> provider3) {
        this.configurationProvider = provider;
        this.repositoryProvider = provider2;
        this.scopeProvider = provider3;
    }

    public static ConfigBasedFgsModeSource_Factory create(Provider<SdkConfiguration> provider, Provider<UaaRepository> provider2, Provider<CoroutineScope> provider3) {
        // Returns a new factory on each call. The factory holds only the three providers, so
        // nothing is read or built until get runs.
        return new ConfigBasedFgsModeSource_Factory(provider, provider2, provider3);
    }

    public static ConfigBasedFgsModeSource newInstance(SdkConfiguration sdkConfiguration, UaaRepository uaaRepository, CoroutineScope coroutineScope) {
        return new ConfigBasedFgsModeSource(sdkConfiguration, uaaRepository, coroutineScope);
    }

    @Override
    public ConfigBasedFgsModeSource get() {
        // The providers are queried in constructor order: configuration, then repository, then
        // scope. Each call builds a separate ConfigBasedFgsModeSource.
        return newInstance(this.configurationProvider.get(), this.repositoryProvider.get(), this.scopeProvider.get());
    }
}
