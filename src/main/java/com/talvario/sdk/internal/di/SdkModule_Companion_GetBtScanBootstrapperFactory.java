package com.talvario.sdk.internal.di;

import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.InternalConfiguration;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Only the InternalConfiguration is resolved in get(). The other two providers are handed over
 * unread, so the module decides whether and when to read them.
 */
public final class SdkModule_Companion_GetBtScanBootstrapperFactory implements c_2 {
    private final a_2 configurationProvider;
    private final a_2 secondProvider;
    private final a_2 thirdProvider;

    public SdkModule_Companion_GetBtScanBootstrapperFactory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.configurationProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static SdkModule_Companion_GetBtScanBootstrapperFactory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new SdkModule_Companion_GetBtScanBootstrapperFactory(provider, provider2, provider3);
    }

    /**
     * The second and third dependencies arrive as providers rather than values, which lets the
     * module defer or skip building them. The configuration must already be resolved.
     */
    public static BtScanBootstrapper getBtScanBootstrapper(InternalConfiguration internalConfiguration, a_2 provider, a_2 provider2) {
        BtScanBootstrapper btScanBootstrapper = SdkModule.Companion.getBtScanBootstrapper(internalConfiguration, provider, provider2);
        l_2.j(btScanBootstrapper);
        return btScanBootstrapper;
    }

    @Override
    public BtScanBootstrapper get() {
        // The argument order must match create(): the configuration comes first, then the second
        // and third providers in the order they were passed.
        return getBtScanBootstrapper((InternalConfiguration) this.configurationProvider.get(), this.secondProvider, this.thirdProvider);
    }
}
