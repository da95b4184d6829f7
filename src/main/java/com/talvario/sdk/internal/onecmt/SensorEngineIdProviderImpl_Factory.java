/*
 * Builds SensorEngineIdProviderImpl for injection. get() resolves an AuthenticationManager and an
 * AppInfoManager from its providers, casts them, and passes both to newInstance, which calls the
 * constructor. Every call returns a new instance.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorEngineIdProviderImpl_Factory implements Factory {
    private final Provider appInfoManagerProvider;
    private final Provider authenticationManagerProvider;

    /**
     * provider is the AuthenticationManager and provider2 the AppInfoManager, the opposite of the
     * alphabetical field order. A swap surfaces as a ClassCastException in get().
     */
    public SensorEngineIdProviderImpl_Factory(Provider provider, Provider provider2) {
        this.authenticationManagerProvider = provider;
        this.appInfoManagerProvider = provider2;
    }

    @Override
    public SensorEngineIdProviderImpl get() {
        return newInstance((AuthenticationManager) this.authenticationManagerProvider.get(), (AppInfoManager) this.appInfoManagerProvider.get());
    }

    public static SensorEngineIdProviderImpl_Factory create(Provider provider, Provider provider2) {
        return new SensorEngineIdProviderImpl_Factory(provider, provider2);
    }

    public static SensorEngineIdProviderImpl newInstance(AuthenticationManager authenticationManager, AppInfoManager appInfoManager) {
        return new SensorEngineIdProviderImpl(authenticationManager, appInfoManager);
    }
}
