/*
 * Dagger factory that builds CrashAssistSettingsServiceImpl from five dependencies: a
 * CoroutineScope, config providers for CrashAssistConfig and CrashDetectionConfig, a DataStore and
 * a ProfileManager. All five providers are resolved together inside get, so each call constructs a
 * new settings service; nothing is cached in the factory itself.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class CrashAssistSettingsServiceImpl_Factory implements Factory<CrashAssistSettingsServiceImpl> {
    /**
     * The two ConfigProvider providers differ only by type argument, so the generic types are what
     * keep the crash-assist and crash-detection configs from being swapped.
     */
    private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;
    /**
     * Raw DataStore; the stored element type is not checked at this boundary.
     */
    private final Provider<DataStore> crashAssistPreferencesProvider;
    private final Provider<ConfigProvider<CrashDetectionConfig>> crashDetectionConfigProvider;
    private final Provider<ProfileManager> profileManagerProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Positional order is scope, assist config, detection config, DataStore, profile manager, and
     * it must stay in step with create and newInstance.
     */
    public CrashAssistSettingsServiceImpl_Factory(Provider<CoroutineScope> provider, Provider<ConfigProvider<CrashAssistConfig>> provider2, Provider<ConfigProvider<CrashDetectionConfig>> provider3, Provider<DataStore> provider4, Provider<ProfileManager> provider5) {
        this.scopeProvider = provider;
        this.crashAssistConfigProvider = provider2;
        this.crashDetectionConfigProvider = provider3;
        this.crashAssistPreferencesProvider = provider4;
        this.profileManagerProvider = provider5;
    }

    public static CrashAssistSettingsServiceImpl_Factory create(Provider<CoroutineScope> provider, Provider<ConfigProvider<CrashAssistConfig>> provider2, Provider<ConfigProvider<CrashDetectionConfig>> provider3, Provider<DataStore> provider4, Provider<ProfileManager> provider5) {
        return new CrashAssistSettingsServiceImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CrashAssistSettingsServiceImpl newInstance(CoroutineScope coroutineScope, ConfigProvider<CrashAssistConfig> configProvider, ConfigProvider<CrashDetectionConfig> configProvider2, DataStore dataStore, ProfileManager profileManager) {
        return new CrashAssistSettingsServiceImpl(coroutineScope, configProvider, configProvider2, dataStore, profileManager);
    }

    @Override 
    public CrashAssistSettingsServiceImpl get() {
        // Each provider is read in the constructor's parameter order.
        return newInstance(this.scopeProvider.get(), this.crashAssistConfigProvider.get(), this.crashDetectionConfigProvider.get(), this.crashAssistPreferencesProvider.get(), this.profileManagerProvider.get());
    }
}
