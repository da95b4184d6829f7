/*
 * Builds an EffectiveConfigurationLogger from an SdkConfiguration and an SdkLogger. get() resolves
 * both providers and constructs a new logger on every call, with no null check because the value
 * comes from a constructor. provideConfigHolder does the same for values already in hand.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration;

public final class ConfigHolderProvider implements dagger.internal.Factory {
    private final javax.inject.Provider sdkConfigurationProvider;
    private final javax.inject.Provider sdkLoggerProvider;

    public ConfigHolderProvider(javax.inject.Provider sdkConfigurationProvider, javax.inject.Provider sdkLoggerProvider) {
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.sdkLoggerProvider = sdkLoggerProvider;
    }

    @Override
    public final EffectiveConfigurationLogger get() {
        // The first provider must yield SdkConfiguration and the second SdkLogger, or these casts
        // throw ClassCastException.
        SdkConfiguration sdkConfiguration = (SdkConfiguration) this.sdkConfigurationProvider.get();
        SdkLogger sdkLogger = (SdkLogger) this.sdkLoggerProvider.get();
        return new EffectiveConfigurationLogger(sdkConfiguration, sdkLogger);
    }

    public static ConfigHolderProvider create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new ConfigHolderProvider(provider, provider2);
    }

    public static EffectiveConfigurationLogger provideConfigHolder(SdkConfiguration sdkConfiguration, SdkLogger sdkLogger) {
        return new EffectiveConfigurationLogger(sdkConfiguration, sdkLogger);
    }
}
