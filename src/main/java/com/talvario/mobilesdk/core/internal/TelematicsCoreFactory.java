package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

/**
 * Builds a CommonHeadersInterceptor through NetworkModule.Companion.createConfig from four
 * supplied values. All four providers share the type ec.a_2, so swapping constructor arguments
 * still compiles.
 */
public final class TelematicsCoreFactory implements pb.c_2 {
    private final ec.a_2 configurationProvider;
    private final ec.a_2 appInfoManagerProvider;
    private final ec.a_2 stateProvider;
    private final ec.a_2 helperProvider;

    public TelematicsCoreFactory(ec.a_2 telematicsCoreConfigurationProvider, ec.a_2 appInfoManagerProvider, ec.a_2 stateProvider, ec.a_2 helperProvider) {
        this.configurationProvider = telematicsCoreConfigurationProvider;
        this.appInfoManagerProvider = appInfoManagerProvider;
        this.stateProvider = stateProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final CommonHeadersInterceptor get() {
        // Each value is cast to the type createConfig expects. A provider bound to another type
        // fails here with ClassCastException, not at construction.
        CmtCoreConfiguration configuration = (CmtCoreConfiguration) this.configurationProvider.get();
        AppInfoManager appInfoManager = (AppInfoManager) this.appInfoManagerProvider.get();
        // stateProvider must yield a VersionProvider and helperProvider a DefaultValueSource.
        VersionProvider versionProvider = (VersionProvider) this.stateProvider.get();
        DefaultValueSource defaultValueSource = (DefaultValueSource) this.helperProvider.get();
        CommonHeadersInterceptor instance = NetworkModule.Companion.createConfig(configuration, appInfoManager, versionProvider, defaultValueSource);
        ld.l_2.j(instance);
        return instance;
    }

    public static TelematicsCoreFactory create(ec.a_2 provider, ec.a_2 provider2,
                                               ec.a_2 provider3, ec.a_2 provider4) {
        return new TelematicsCoreFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Makes the same two calls as get(), so a change to one belongs in the other.
     */
    public static CommonHeadersInterceptor provideConfig(CmtCoreConfiguration telematicsCoreConfiguration,
                                                         AppInfoManager appInfoManager,
                                                         VersionProvider versionProvider,
                                                         DefaultValueSource defaultValueSource) {
        CommonHeadersInterceptor instance = NetworkModule.Companion.createConfig(telematicsCoreConfiguration, appInfoManager, versionProvider, defaultValueSource);
        ld.l_2.j(instance);
        return instance;
    }
}
