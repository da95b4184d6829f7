/*
 * Dagger factory that builds a DeviceIdUsageLogger from a SuspendStringSource and an
 * AppInfoManager. get resolves both providers and passes them to createInstance, which calls the
 * constructor directly. create only wraps the providers, and every get call yields a new logger.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class AppInfoProviderFactory implements Factory {
    private final Provider appInfoProvider;
    private final Provider stringSourceProvider;

    /**
     * Takes the string-source provider first, the reverse of the field declaration order.
     */
    public AppInfoProviderFactory(Provider stringSourceProvider, Provider appInfoProvider) {
        this.stringSourceProvider = stringSourceProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public DeviceIdUsageLogger get() {
        return createInstance((SuspendStringSource) stringSourceProvider.get(), (AppInfoManager) appInfoProvider.get());
    }

    public static AppInfoProviderFactory create(Provider stringSourceProvider, Provider appInfoProvider) {
        return new AppInfoProviderFactory(stringSourceProvider, appInfoProvider);
    }

    public static DeviceIdUsageLogger createInstance(SuspendStringSource suspendStringSource, AppInfoManager appInfoManager) {
        return new DeviceIdUsageLogger(suspendStringSource, appInfoManager);
    }
}
