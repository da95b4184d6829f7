/*
 * Dagger factory that, on each get call, combines an SdkConfiguration, a refresher and
 * configuration overrides from three providers into a new SdkConfigurationManagerImpl.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher;
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration;

public final class SdkConfigurationManagerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configurationProvider;
    private final javax.inject.Provider overridesProvider;
    private final javax.inject.Provider refresherProvider;

    /**
     * Argument order is configuration, refresher, overrides, while the fields are declared
     * configuration, overrides, refresher. Match them by name when editing.
     */
    public SdkConfigurationManagerFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.configurationProvider = provider;
        this.refresherProvider = provider2;
        this.overridesProvider = provider3;
    }

    @Override
    public final SdkConfigurationManagerImpl get() {
        // Providers are asked again on every call, and each must yield the type it is cast to, or
        // get throws ClassCastException.
        return provideSdkConfigurationManager((SdkConfiguration) this.configurationProvider.get(), (SdkConfigurationRefresher) this.refresherProvider.get(), (SdkConfigurationOverrides) this.overridesProvider.get());
    }

    public static SdkConfigurationManagerFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new SdkConfigurationManagerFactory(provider, provider2, provider3);
    }

    /**
     * Builds the manager directly from already-resolved values, with no providers involved.
     */
    public static SdkConfigurationManagerImpl provideSdkConfigurationManager(SdkConfiguration configuration, SdkConfigurationRefresher refresher, SdkConfigurationOverrides overrides) {
        return new SdkConfigurationManagerImpl(configuration, refresher, overrides);
    }
}
