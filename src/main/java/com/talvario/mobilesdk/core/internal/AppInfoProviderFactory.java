package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

import binding.DependencyFactory;
import inject.DependencyProvider;

/**
 * Builds a new DeviceIdUsageLogger on each get() from a suspending string source and the app info
 * manager.
 */
public final class AppInfoProviderFactory implements DependencyFactory {
    private final DependencyProvider appInfoProvider;
    private final DependencyProvider stringSourceProvider;

    /**
     * The string source comes first and the app info second. create() uses the same order, the
     * reverse of the field declaration order.
     */
    public AppInfoProviderFactory(DependencyProvider stringSourceProvider, DependencyProvider appInfoProvider) {
        this.stringSourceProvider = stringSourceProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public DeviceIdUsageLogger get() {
        return createInstance((SuspendStringSource) stringSourceProvider.get(), (AppInfoManager) appInfoProvider.get());
    }

    public static AppInfoProviderFactory create(DependencyProvider stringSourceProvider, DependencyProvider appInfoProvider) {
        return new AppInfoProviderFactory(stringSourceProvider, appInfoProvider);
    }

    public static DeviceIdUsageLogger createInstance(SuspendStringSource suspendStringSource, AppInfoManager appInfoManager) {
        return new DeviceIdUsageLogger(suspendStringSource, appInfoManager);
    }
}
