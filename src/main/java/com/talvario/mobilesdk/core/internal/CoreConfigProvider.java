/*
 * Supplies a CommonHeadersInterceptor built from the core configuration, the AppInfoManager, a
 * VersionProvider and a DefaultValueSource. get() resolves the four providers in constructor order
 * on every call. provideConfig builds the same object from values already held. No null check
 * follows, because a constructor result cannot be null.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

/**
 * Builds CommonHeadersInterceptor directly with new. TelematicsCoreFactory builds the same type
 * through NetworkModule.Companion.createCommonHeadersInterceptor instead.
 */
public final class CoreConfigProvider implements dagger.internal.Factory {
    private final javax.inject.Provider configurationProvider;
    private final javax.inject.Provider appInfoManagerProvider;
    private final javax.inject.Provider versionProviderProvider;
    private final javax.inject.Provider defaultValueSourceProvider;

    public CoreConfigProvider(javax.inject.Provider configurationProvider, javax.inject.Provider appInfoManagerProvider, javax.inject.Provider versionProviderProvider, javax.inject.Provider defaultValueSourceProvider) {
        this.configurationProvider = configurationProvider;
        this.appInfoManagerProvider = appInfoManagerProvider;
        this.versionProviderProvider = versionProviderProvider;
        this.defaultValueSourceProvider = defaultValueSourceProvider;
    }

    @Override
    public final CommonHeadersInterceptor get() {
        // The four providers are untyped, so these casts are the only check that they were passed
        // in the right order. A swap throws ClassCastException on the first get(), not when the
        // factory is created.
        CmtCoreConfiguration config = (CmtCoreConfiguration) this.configurationProvider.get();
        AppInfoManager appInfoManager = (AppInfoManager) this.appInfoManagerProvider.get();
        VersionProvider versionProvider = (VersionProvider) this.versionProviderProvider.get();
        DefaultValueSource defaultValueSource = (DefaultValueSource) this.defaultValueSourceProvider.get();
        // Returns a new interceptor on each call, because nothing here caches it.
        return new CommonHeadersInterceptor(config, appInfoManager, versionProvider, defaultValueSource);
    }

    public static CoreConfigProvider create(javax.inject.Provider configurationProvider, javax.inject.Provider appInfoManagerProvider, javax.inject.Provider versionProviderProvider, javax.inject.Provider defaultValueSourceProvider) {
        return new CoreConfigProvider(configurationProvider, appInfoManagerProvider, versionProviderProvider, defaultValueSourceProvider);
    }

    /**
     * Keep this in step with get() whenever the constructor of CommonHeadersInterceptor changes.
     */
    public static CommonHeadersInterceptor provideConfig(CmtCoreConfiguration config, AppInfoManager appInfoManager, VersionProvider versionProvider, DefaultValueSource defaultValueSource) {
        return new CommonHeadersInterceptor(config, appInfoManager, versionProvider, defaultValueSource);
    }
}
