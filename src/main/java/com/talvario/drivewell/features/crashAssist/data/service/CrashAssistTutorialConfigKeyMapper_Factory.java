/*
 * Dagger factory that builds CrashAssistTutorialConfigKeyMapper from a CrashAssistConfig provider,
 * a CrashAssistSettingsService and a DeviceContactsRetriever. Unlike its neighbours, the target
 * has no Impl suffix and is constructed directly as the concrete mapper; each get resolves the
 * three providers and creates a new mapper.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistTutorialConfigKeyMapper_Factory implements Factory<CrashAssistTutorialConfigKeyMapper> {
    private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;
    /**
     * CrashAssistSettingsService needs no import because it lives in this same package.
     */
    private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;
    private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

    public CrashAssistTutorialConfigKeyMapper_Factory(Provider<ConfigProvider<CrashAssistConfig>> provider, Provider<CrashAssistSettingsService> provider2, Provider<DeviceContactsRetriever> provider3) {
        this.crashAssistConfigProvider = provider;
        this.crashAssistSettingsServiceProvider = provider2;
        this.deviceContactsRetrieverProvider = provider3;
    }

    public static CrashAssistTutorialConfigKeyMapper_Factory create(Provider<ConfigProvider<CrashAssistConfig>> provider, Provider<CrashAssistSettingsService> provider2, Provider<DeviceContactsRetriever> provider3) {
        return new CrashAssistTutorialConfigKeyMapper_Factory(provider, provider2, provider3);
    }

    /**
     * Parameter order is config provider, settings service, contacts retriever, matching the
     * mapper's constructor.
     */
    public static CrashAssistTutorialConfigKeyMapper newInstance(ConfigProvider<CrashAssistConfig> configProvider, CrashAssistSettingsService crashAssistSettingsService, DeviceContactsRetriever deviceContactsRetriever) {
        return new CrashAssistTutorialConfigKeyMapper(configProvider, crashAssistSettingsService, deviceContactsRetriever);
    }

    @Override 
    public CrashAssistTutorialConfigKeyMapper get() {
        // Every call pulls values from all three providers before construction.
        return newInstance(this.crashAssistConfigProvider.get(), this.crashAssistSettingsServiceProvider.get(), this.deviceContactsRetrieverProvider.get());
    }
}
