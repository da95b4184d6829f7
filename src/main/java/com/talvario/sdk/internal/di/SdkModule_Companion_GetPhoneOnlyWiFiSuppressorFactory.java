package com.talvario.sdk.internal.di;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Has the same shape as the Bt scan bootstrapper factory. The configuration is resolved on each
 * get(), while the remaining two providers are passed on unread.
 */
public final class SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory implements c_2 {
    private final a_2 configurationProvider;
    private final a_2 secondProvider;
    private final a_2 thirdProvider;

    public SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.configurationProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory(provider, provider2, provider3);
    }

    /**
     * Provider order matters: create()'s second and third arguments reach the module in those
     * positions. Both are typed only as a_2, so swapping them still compiles.
     */
    public static PhoneOnlyWiFiSuppressor getPhoneOnlyWiFiSuppressor(InternalConfiguration internalConfiguration, a_2 provider, a_2 provider2) {
        PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor = SdkModule.Companion.getPhoneOnlyWiFiSuppressor(internalConfiguration, provider, provider2);
        l_2.j(phoneOnlyWiFiSuppressor);
        return phoneOnlyWiFiSuppressor;
    }

    @Override
    public PhoneOnlyWiFiSuppressor get() {
        // Throws ClassCastException if the first provider yields something other than an
        // InternalConfiguration.
        return getPhoneOnlyWiFiSuppressor((InternalConfiguration) this.configurationProvider.get(), this.secondProvider, this.thirdProvider);
    }
}
