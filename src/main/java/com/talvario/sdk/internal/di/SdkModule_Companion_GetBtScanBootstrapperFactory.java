/*
 * Supplies a BtScanBootstrapper through SdkModule.Companion.getBtScanBootstrapper, which receives
 * a resolved InternalConfiguration plus two providers that are left unresolved. The factory stores
 * all three in constructor order and keeps no other state.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_GetBtScanBootstrapperFactory implements Factory {
    private final Provider configurationProvider;
    /**
     * secondProvider and thirdProvider are handed on as Provider objects and never called here, so
     * the module decides when, or whether, their values are created.
     */
    private final Provider secondProvider;
    private final Provider thirdProvider;

    public SdkModule_Companion_GetBtScanBootstrapperFactory(Provider provider, Provider provider2, Provider provider3) {
        this.configurationProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static SdkModule_Companion_GetBtScanBootstrapperFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new SdkModule_Companion_GetBtScanBootstrapperFactory(provider, provider2, provider3);
    }

    public static BtScanBootstrapper getBtScanBootstrapper(InternalConfiguration internalConfiguration, Provider provider, Provider provider2) {
        BtScanBootstrapper btScanBootstrapper = SdkModule.Companion.getBtScanBootstrapper(internalConfiguration, provider, provider2);
        Preconditions.checkNotNullFromProvides(btScanBootstrapper);
        return btScanBootstrapper;
    }

    @Override
    public BtScanBootstrapper get() {
        // Only the configuration is fetched at get() time, and the last two arguments must stay in
        // the order of create()'s second and third.
        return getBtScanBootstrapper((InternalConfiguration) this.configurationProvider.get(), this.secondProvider, this.thirdProvider);
    }
}
