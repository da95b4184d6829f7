/*
 * Builds a PhoneOnlyWiFiSuppressor by calling SdkModule.Companion.getPhoneOnlyWiFiSuppressor with
 * an InternalConfiguration resolved at get() time and two providers passed through untouched. It
 * follows the BtScanBootstrapper factory in this package, with the same three-provider constructor
 * and the same deferred last two arguments.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory implements Factory {
    /**
     * This must yield an InternalConfiguration. The cast in get() is the only check and throws
     * ClassCastException otherwise.
     */
    private final Provider configurationProvider;
    /**
     * This is never called here. The module receives the Provider itself, so its value is built
     * only if and when the module or the suppressor asks for it.
     */
    private final Provider secondProvider;
    private final Provider thirdProvider;

    public SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory(Provider provider, Provider provider2, Provider provider3) {
        this.configurationProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory(provider, provider2, provider3);
    }

    /**
     * Provider order matters: create()'s second and third arguments reach the module in those
     * positions. Both are typed only as Provider, so swapping them still compiles.
     */
    public static PhoneOnlyWiFiSuppressor getPhoneOnlyWiFiSuppressor(InternalConfiguration internalConfiguration, Provider provider, Provider provider2) {
        PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor = SdkModule.Companion.getPhoneOnlyWiFiSuppressor(internalConfiguration, provider, provider2);
        Preconditions.checkNotNullFromProvides(phoneOnlyWiFiSuppressor);
        return phoneOnlyWiFiSuppressor;
    }

    @Override
    public PhoneOnlyWiFiSuppressor get() {
        return getPhoneOnlyWiFiSuppressor((InternalConfiguration) this.configurationProvider.get(), this.secondProvider, this.thirdProvider);
    }
}
