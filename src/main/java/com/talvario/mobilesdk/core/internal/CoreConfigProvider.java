package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

/**
 * Builds CommonHeadersInterceptor directly with new. TelematicsCoreFactory builds the same type
 * through NetworkModule.Companion.createConfig instead.
 */
public final class CoreConfigProvider implements pb.c_2 {
    private final ec.a_2 configurationProvider;
    private final ec.a_2 appInfoManagerProvider;
    private final ec.a_2 versionProviderProvider;
    private final ec.a_2 defaultValueSourceProvider;

    public CoreConfigProvider(ec.a_2 configurationProvider, ec.a_2 appInfoManagerProvider, ec.a_2 versionProviderProvider, ec.a_2 defaultValueSourceProvider) {
        this.configurationProvider = configurationProvider;
        this.appInfoManagerProvider = appInfoManagerProvider;
        this.versionProviderProvider = versionProviderProvider;
        this.defaultValueSourceProvider = defaultValueSourceProvider;
    }

    @Override
    public final CommonHeadersInterceptor get() {
        // All four values are resolved on every call. The result of new is never null, so nothing
        // is checked before returning.
        CmtCoreConfiguration config = (CmtCoreConfiguration) this.configurationProvider.get();
        AppInfoManager appInfoManager = (AppInfoManager) this.appInfoManagerProvider.get();
        VersionProvider versionProvider = (VersionProvider) this.versionProviderProvider.get();
        DefaultValueSource defaultValueSource = (DefaultValueSource) this.defaultValueSourceProvider.get();
        return new CommonHeadersInterceptor(config, appInfoManager, versionProvider, defaultValueSource);
    }

    public static CoreConfigProvider create(ec.a_2 configurationProvider, ec.a_2 appInfoManagerProvider, ec.a_2 versionProviderProvider, ec.a_2 defaultValueSourceProvider) {
        return new CoreConfigProvider(configurationProvider, appInfoManagerProvider, versionProviderProvider, defaultValueSourceProvider);
    }

    /**
     * Same construction as get(), taking resolved values instead of providers.
     */
    public static CommonHeadersInterceptor provideConfig(CmtCoreConfiguration config, AppInfoManager appInfoManager, VersionProvider versionProvider, DefaultValueSource defaultValueSource) {
        return new CommonHeadersInterceptor(config, appInfoManager, versionProvider, defaultValueSource);
    }
}
