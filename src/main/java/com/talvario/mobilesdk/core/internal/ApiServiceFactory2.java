package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import binding.DependencyFactory;
import inject.DependencyProvider;
import okhttp3.OkHttpClient;

/**
 * Creates an SdkRemoteConfigRepository that takes two OkHttpClient arguments, which are told apart
 * only by position.
 */
public final class ApiServiceFactory2 implements DependencyFactory {
    private final DependencyProvider apiClientProvider;
    private final DependencyProvider cacheProvider;
    private final DependencyProvider clientProvider;
    private final DependencyProvider errorStoreProvider;
    private final DependencyProvider remoteServiceProvider;
    private final DependencyProvider repositoryProvider;

    public ApiServiceFactory2(DependencyProvider provider, DependencyProvider provider2, DependencyProvider provider3, DependencyProvider provider4, DependencyProvider provider5, DependencyProvider provider6) {
        this.apiClientProvider = provider;
        this.errorStoreProvider = provider2;
        this.remoteServiceProvider = provider3;
        this.cacheProvider = provider4;
        this.clientProvider = provider5;
        this.repositoryProvider = provider6;
    }

    @Override
    public SdkRemoteConfigRepository get() {
        // The two OkHttpClient arguments come from cacheProvider and then clientProvider. Swapping
        // those providers compiles and runs but exchanges the clients. Types follow these casts,
        // not the field names: errorStoreProvider yields the m0_2 value.
        return createInstance((ConfigOverridesStore) apiClientProvider.get(), (retrofit2.m0_2) errorStoreProvider.get(), (AuthenticationManager) remoteServiceProvider.get(), (OkHttpClient) cacheProvider.get(), (OkHttpClient) clientProvider.get(), (ErrorHandler) repositoryProvider.get());
    }

    public static ApiServiceFactory2 create(DependencyProvider provider, DependencyProvider provider2, DependencyProvider provider3, DependencyProvider provider4, DependencyProvider provider5, DependencyProvider provider6) {
        return new ApiServiceFactory2(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SdkRemoteConfigRepository createInstance(ConfigOverridesStore configOverridesStore, retrofit2.m0_2 retrofit, AuthenticationManager authenticationManager, OkHttpClient okHttpClient, OkHttpClient okHttpClient2, ErrorHandler errorHandler) {
        return new SdkRemoteConfigRepository(configOverridesStore, retrofit, authenticationManager, okHttpClient, okHttpClient2, errorHandler);
    }
}
