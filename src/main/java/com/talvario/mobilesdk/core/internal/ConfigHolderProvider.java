package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration;

/**
 * Every get() resolves the configuration and logger and builds a new EffectiveConfigurationLogger
 * from them.
 */
public final class ConfigHolderProvider implements pb.c_2 {
    private final ec.a_2 sdkConfigurationProvider;
    private final ec.a_2 sdkLoggerProvider;

    public ConfigHolderProvider(ec.a_2 sdkConfigurationProvider, ec.a_2 sdkLoggerProvider) {
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.sdkLoggerProvider = sdkLoggerProvider;
    }

    @Override
    public final EffectiveConfigurationLogger get() {
        // The first provider must yield SdkConfiguration and the second SdkLogger; create() takes
        // them in that order.
        SdkConfiguration sdkConfiguration = (SdkConfiguration) this.sdkConfigurationProvider.get();
        SdkLogger sdkLogger = (SdkLogger) this.sdkLoggerProvider.get();
        return new EffectiveConfigurationLogger(sdkConfiguration, sdkLogger);
    }

    public static ConfigHolderProvider create(ec.a_2 provider, ec.a_2 provider2) {
        return new ConfigHolderProvider(provider, provider2);
    }

    public static EffectiveConfigurationLogger provideConfigHolder(SdkConfiguration sdkConfiguration, SdkLogger sdkLogger) {
        return new EffectiveConfigurationLogger(sdkConfiguration, sdkLogger);
    }
}
