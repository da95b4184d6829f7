/*
 * get() resolves its four providers in constructor order on every call, passes the values to
 * NetworkModule, and rejects a null result. provideConfig runs the same steps for values already
 * held.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

/**
 * Builds a CommonHeadersInterceptor through NetworkModule.Companion.createCommonHeadersInterceptor from four
 * supplied values. All four providers share the type javax.inject.Provider, so swapping constructor arguments
 * still compiles.
 */
public final class TelematicsCoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configurationProvider;
    private final javax.inject.Provider appInfoManagerProvider;
    /**
     * Must yield a VersionProvider, the third argument to createCommonHeadersInterceptor.
     */
    private final javax.inject.Provider stateProvider;
    /**
     * Must yield a DefaultValueSource, the fourth argument to createCommonHeadersInterceptor.
     */
    private final javax.inject.Provider helperProvider;

    /**
     * The arguments are stored in the order configuration, app info, version, default value, and
     * get() relies on that order.
     */
    public TelematicsCoreFactory(javax.inject.Provider telematicsCoreConfigurationProvider, javax.inject.Provider appInfoManagerProvider, javax.inject.Provider stateProvider, javax.inject.Provider helperProvider) {
        this.configurationProvider = telematicsCoreConfigurationProvider;
        this.appInfoManagerProvider = appInfoManagerProvider;
        this.stateProvider = stateProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final CommonHeadersInterceptor get() {
        // Each value is cast to the type createCommonHeadersInterceptor expects. A provider bound to another type
        // fails here with ClassCastException, not at construction.
        CmtCoreConfiguration configuration = (CmtCoreConfiguration) this.configurationProvider.get();
        AppInfoManager appInfoManager = (AppInfoManager) this.appInfoManagerProvider.get();
        VersionProvider versionProvider = (VersionProvider) this.stateProvider.get();
        DefaultValueSource defaultValueSource = (DefaultValueSource) this.helperProvider.get();
        CommonHeadersInterceptor instance = NetworkModule.Companion.createCommonHeadersInterceptor(configuration, appInfoManager, versionProvider, defaultValueSource);
        // Throws NullPointerException if createCommonHeadersInterceptor returns null, so get()
        // never returns null.
        dagger.internal.Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }

    /**
     * Arguments are positional: provider feeds the configuration, provider2 the AppInfoManager,
     * provider3 the VersionProvider and provider4 the DefaultValueSource.
     */
    public static TelematicsCoreFactory create(javax.inject.Provider provider, javax.inject.Provider provider2,
                                               javax.inject.Provider provider3, javax.inject.Provider provider4) {
        return new TelematicsCoreFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Same as get() without the providers, so keep the two in step when the NetworkModule call
     * changes.
     */
    public static CommonHeadersInterceptor provideConfig(CmtCoreConfiguration telematicsCoreConfiguration,
                                                         AppInfoManager appInfoManager,
                                                         VersionProvider versionProvider,
                                                         DefaultValueSource defaultValueSource) {
        CommonHeadersInterceptor instance = NetworkModule.Companion.createCommonHeadersInterceptor(telematicsCoreConfiguration, appInfoManager, versionProvider, defaultValueSource);
        dagger.internal.Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
