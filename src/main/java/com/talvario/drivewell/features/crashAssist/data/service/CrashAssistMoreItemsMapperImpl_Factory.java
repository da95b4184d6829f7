/*
 * Dagger factory that builds CrashAssistMoreItemsMapperImpl from four dependencies: an Android
 * Context, a MarketingMaterialsManager, a ConfigProvider for CrashAssistConfig and a
 * TutorialConfigKeyMapper. Each comes from its own Provider and is resolved only when get runs, so
 * every call yields a new mapper.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import android.content.Context;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistMoreItemsMapperImpl_Factory implements Factory<CrashAssistMoreItemsMapperImpl> {
    private final Provider<Context> contextProvider;
    /**
     * Fields are declared in a different order from the constructor parameters; only the
     * constructor order matters for wiring.
     */
    private final Provider<TutorialConfigKeyMapper> caTutorialConfigKeyMapperProvider;
    private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;
    private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

    /**
     * Parameter order is Context, MarketingMaterialsManager, ConfigProvider,
     * TutorialConfigKeyMapper, and the assignments below map each position to its field.
     */
    public CrashAssistMoreItemsMapperImpl_Factory(Provider<Context> provider, Provider<MarketingMaterialsManager> provider2, Provider<ConfigProvider<CrashAssistConfig>> provider3, Provider<TutorialConfigKeyMapper> provider4) {
        this.contextProvider = provider;
        this.marketingMaterialsManagerProvider = provider2;
        this.crashAssistConfigProvider = provider3;
        this.caTutorialConfigKeyMapperProvider = provider4;
    }

    public static CrashAssistMoreItemsMapperImpl_Factory create(Provider<Context> provider, Provider<MarketingMaterialsManager> provider2, Provider<ConfigProvider<CrashAssistConfig>> provider3, Provider<TutorialConfigKeyMapper> provider4) {
        return new CrashAssistMoreItemsMapperImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static CrashAssistMoreItemsMapperImpl newInstance(Context context, MarketingMaterialsManager marketingMaterialsManager, ConfigProvider<CrashAssistConfig> configProvider, TutorialConfigKeyMapper tutorialConfigKeyMapper) {
        return new CrashAssistMoreItemsMapperImpl(context, marketingMaterialsManager, configProvider, tutorialConfigKeyMapper);
    }

    @Override 
    public CrashAssistMoreItemsMapperImpl get() {
        // Providers are read in constructor order so each resolved value lands in the matching
        // parameter of the target constructor.
        return newInstance(this.contextProvider.get(), this.marketingMaterialsManagerProvider.get(), this.crashAssistConfigProvider.get(), this.caTutorialConfigKeyMapperProvider.get());
    }
}
