/*
 * Builds ServiceForegroundFgsRequirement objects from an SdkConfiguration drawn from a Provider.
 * Unlike the holder-based requirement factories, create returns a new factory on every call,
 * because each factory wraps its own Provider.
 */
package com.talvario.sdk.internal.fgs.requirement;

import com.talvario.sdk.internal.config.SdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceForegroundFgsRequirement_Factory implements Factory<ServiceForegroundFgsRequirement> {
    private final Provider<SdkConfiguration> configurationProvider;

    public ServiceForegroundFgsRequirement_Factory(Provider<SdkConfiguration> provider) {
        this.configurationProvider = provider;
    }

    public static ServiceForegroundFgsRequirement_Factory create(Provider<SdkConfiguration> provider) {
        return new ServiceForegroundFgsRequirement_Factory(provider);
    }

    public static ServiceForegroundFgsRequirement newInstance(SdkConfiguration sdkConfiguration) {
        return new ServiceForegroundFgsRequirement(sdkConfiguration);
    }

    @Override
    public ServiceForegroundFgsRequirement get() {
        // The configuration is read again on every get, and each call yields a new requirement.
        return newInstance(this.configurationProvider.get());
    }
}
