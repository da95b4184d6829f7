/*
 * Builds ConfigurationWrapperImpl objects for Dagger; each get call reads the single provider,
 * casts its value to SdkConfiguration and constructs a new wrapper through newInstance.
 */
package com.talvario.sdk.internal.udd;

import com.talvario.sdk.internal.config.SdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigurationWrapperImpl_Factory implements Factory {
    private final Provider configurationProvider;

    public ConfigurationWrapperImpl_Factory(Provider provider) {
        this.configurationProvider = provider;
    }

    @Override
    public ConfigurationWrapperImpl get() {
        return newInstance((SdkConfiguration) this.configurationProvider.get());
    }

    public static ConfigurationWrapperImpl_Factory create(Provider provider) {
        return new ConfigurationWrapperImpl_Factory(provider);
    }

    /**
     * Callers that already hold an SdkConfiguration can build the wrapper here without any
     * provider; get routes through this method too.
     */
    public static ConfigurationWrapperImpl newInstance(SdkConfiguration sdkConfiguration) {
        return new ConfigurationWrapperImpl(sdkConfiguration);
    }
}
