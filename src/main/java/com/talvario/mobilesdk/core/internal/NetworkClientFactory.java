/*
 * Dagger factory that creates a CmtCoreImpl from an AppInfoManager, an OkHttpClient and an
 * AuthenticationManager. get resolves the three providers and passes them in that order to
 * createInstance, which calls the constructor. Every get call yields a new CmtCoreImpl.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NetworkClientFactory implements Factory {
    private final Provider appIdProvider;
    private final Provider credentialsProvider;
    private final Provider managerProvider;

    public NetworkClientFactory(Provider appIdProvider, Provider credentialsProvider, Provider managerProvider) {
        this.appIdProvider = appIdProvider;
        this.credentialsProvider = credentialsProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public CmtCoreImpl get() {
        // Types follow these casts, not the field names: credentialsProvider yields the
        // OkHttpClient and appIdProvider the AppInfoManager.
        return createInstance((AppInfoManager) appIdProvider.get(), (OkHttpClient) credentialsProvider.get(), (AuthenticationManager) managerProvider.get());
    }

    public static NetworkClientFactory create(Provider appIdProvider, Provider credentialsProvider, Provider managerProvider) {
        return new NetworkClientFactory(appIdProvider, credentialsProvider, managerProvider);
    }

    /**
     * Can be called directly when all three dependencies already exist.
     */
    public static CmtCoreImpl createInstance(AppInfoManager appInfoManager, OkHttpClient okHttpClient, AuthenticationManager authenticationManager) {
        return new CmtCoreImpl(appInfoManager, okHttpClient, authenticationManager);
    }
}
