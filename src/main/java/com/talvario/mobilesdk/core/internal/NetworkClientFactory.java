package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import binding.DependencyFactory;
import inject.DependencyProvider;
import okhttp3.OkHttpClient;

/**
 * Creates a new CmtCoreImpl on each get() from the app info manager, an HTTP client and the
 * authentication manager.
 */
public final class NetworkClientFactory implements DependencyFactory {
    private final DependencyProvider appIdProvider;
    private final DependencyProvider credentialsProvider;
    private final DependencyProvider managerProvider;

    public NetworkClientFactory(DependencyProvider appIdProvider, DependencyProvider credentialsProvider, DependencyProvider managerProvider) {
        this.appIdProvider = appIdProvider;
        this.credentialsProvider = credentialsProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public CmtCoreImpl get() {
        // The required types come from these casts, not from the field names: appIdProvider gives
        // the AppInfoManager and credentialsProvider gives the OkHttpClient.
        return createInstance((AppInfoManager) appIdProvider.get(), (OkHttpClient) credentialsProvider.get(), (AuthenticationManager) managerProvider.get());
    }

    public static NetworkClientFactory create(DependencyProvider appIdProvider, DependencyProvider credentialsProvider, DependencyProvider managerProvider) {
        return new NetworkClientFactory(appIdProvider, credentialsProvider, managerProvider);
    }

    public static CmtCoreImpl createInstance(AppInfoManager appInfoManager, OkHttpClient okHttpClient, AuthenticationManager authenticationManager) {
        return new CmtCoreImpl(appInfoManager, okHttpClient, authenticationManager);
    }
}
