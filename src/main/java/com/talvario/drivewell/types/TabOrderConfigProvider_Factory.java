/*
 * Dagger factory that builds a TabOrderConfigProvider from four Providers: get() pulls a context,
 * coroutine scope, configs manager and crash-assist config provider and passes them to
 * newInstance, creating a new object on each call.
 */
package com.talvario.drivewell.types;

import android.content.Context;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ConfigsManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class TabOrderConfigProvider_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider configsManagerProvider;
    private final Provider scopeProvider;
    private final Provider crashAssistConfigProvider;

    /**
     * Arguments must come in the order context, scope, configs manager, crash-assist config; the
     * second goes to scopeProvider and the third to configsManagerProvider.
     */
    public TabOrderConfigProvider_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.contextProvider = provider;
        this.scopeProvider = provider2;
        this.configsManagerProvider = provider3;
        this.crashAssistConfigProvider = provider4;
    }

    public static TabOrderConfigProvider_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new TabOrderConfigProvider_Factory(provider, provider2, provider3, provider4);
    }

    public static TabOrderConfigProvider newInstance(Context context, CoroutineScope coroutineScope, ConfigsManager configsManager, ConfigProvider<CrashAssistConfig> configProvider) {
        return new TabOrderConfigProvider(context, coroutineScope, configsManager, configProvider);
    }

    @Override
    public TabOrderConfigProvider get() {
        // The Providers are raw, so a provider of the wrong type is only caught as a
        // ClassCastException when get() casts its value.
        return newInstance((Context) this.contextProvider.get(), (CoroutineScope) this.scopeProvider.get(), (ConfigsManager) this.configsManagerProvider.get(), (ConfigProvider) this.crashAssistConfigProvider.get());
    }
}
