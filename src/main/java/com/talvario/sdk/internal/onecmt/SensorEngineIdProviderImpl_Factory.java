package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import ec.a_2;

import pb.c_2;

public final class SensorEngineIdProviderImpl_Factory implements c_2 {
    private final a_2 appInfoManagerProvider;
    private final a_2 authenticationManagerProvider;

    /**
     * provider is the AuthenticationManager and provider2 the AppInfoManager, the reverse of field
     * declaration order. A swap fails the casts in get().
     */
    public SensorEngineIdProviderImpl_Factory(a_2 provider, a_2 provider2) {
        this.authenticationManagerProvider = provider;
        this.appInfoManagerProvider = provider2;
    }

    /**
     * Each call builds a new SensorEngineIdProviderImpl.
     */
    @Override
    public SensorEngineIdProviderImpl get() {
        return newInstance((AuthenticationManager) this.authenticationManagerProvider.get(), (AppInfoManager) this.appInfoManagerProvider.get());
    }

    public static SensorEngineIdProviderImpl_Factory create(a_2 provider, a_2 provider2) {
        return new SensorEngineIdProviderImpl_Factory(provider, provider2);
    }

    public static SensorEngineIdProviderImpl newInstance(AuthenticationManager authenticationManager, AppInfoManager appInfoManager) {
        return new SensorEngineIdProviderImpl(authenticationManager, appInfoManager);
    }
}
