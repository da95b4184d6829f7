/*
 * Builds ServiceForegroundUserSettingFgsRequirement objects from an SdkConfiguration taken from a
 * Provider. Since each factory keeps its own Provider, create allocates a new factory on every
 * call rather than sharing one.
 */
package com.talvario.sdk.internal.fgs.requirement;

import com.talvario.sdk.internal.config.SdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceForegroundUserSettingFgsRequirement_Factory implements Factory<ServiceForegroundUserSettingFgsRequirement> {
    private final Provider<SdkConfiguration> configurationProvider;

    public ServiceForegroundUserSettingFgsRequirement_Factory(Provider<SdkConfiguration> provider) {
        this.configurationProvider = provider;
    }

    public static ServiceForegroundUserSettingFgsRequirement_Factory create(Provider<SdkConfiguration> provider) {
        return new ServiceForegroundUserSettingFgsRequirement_Factory(provider);
    }

    public static ServiceForegroundUserSettingFgsRequirement newInstance(SdkConfiguration sdkConfiguration) {
        return new ServiceForegroundUserSettingFgsRequirement(sdkConfiguration);
    }

    @Override
    public ServiceForegroundUserSettingFgsRequirement get() {
        // get fetches the configuration anew each time and passes it to newInstance, so every call
        // returns a separate requirement.
        return newInstance(this.configurationProvider.get());
    }
}
