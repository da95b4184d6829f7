/*
 * Builds UaaRepositoryImpl objects for Dagger. The two providers are held from construction, and
 * each get call pulls one value from each, casts them to SdkConfiguration and
 * InternalCrashSettings, and passes them to newInstance, so every call yields a fresh repository.
 */
package com.talvario.sdk.internal.uaa;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.sdk.internal.config.SdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UaaRepositoryImpl_Factory implements Factory {
    private final Provider configurationProvider;
    private final Provider settingsProvider;

    /**
     * Argument order matters: the first provider must supply the configuration and the second the
     * settings, or the casts in get throw ClassCastException.
     */
    public UaaRepositoryImpl_Factory(Provider provider, Provider provider2) {
        this.configurationProvider = provider;
        this.settingsProvider = provider2;
    }

    @Override
    public UaaRepositoryImpl get() {
        return newInstance((SdkConfiguration) this.configurationProvider.get(), (InternalCrashSettings) this.settingsProvider.get());
    }

    public static UaaRepositoryImpl_Factory create(Provider provider, Provider provider2) {
        return new UaaRepositoryImpl_Factory(provider, provider2);
    }

    public static UaaRepositoryImpl newInstance(SdkConfiguration sdkConfiguration, InternalCrashSettings internalCrashSettings) {
        return new UaaRepositoryImpl(sdkConfiguration, internalCrashSettings);
    }
}
