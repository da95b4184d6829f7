/*
 * Dagger factory that builds an SdkRemoteConfigRepository from a ConfigOverridesStore, a Retrofit
 * builder, an AuthenticationManager, two OkHttpClients and a BuildInfo. get resolves all six
 * providers, casts each one and hands them to createInstance in constructor order. createInstance
 * calls the constructor directly, and a new repository is built on every get call.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class SdkRemoteConfigRepositoryFactory implements Factory {
    private final Provider apiClientProvider;
    private final Provider cacheProvider;
    private final Provider clientProvider;
    private final Provider errorStoreProvider;
    private final Provider remoteServiceProvider;
    private final Provider repositoryProvider;

    /**
     * Position decides each role: the first provider gives the ConfigOverridesStore, the second
     * the Retrofit.Builder and the third the AuthenticationManager. The fourth and fifth give the
     * two clients and the sixth gives the BuildInfo.
     */
    public SdkRemoteConfigRepositoryFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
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
        // not the field names: errorStoreProvider yields the retrofit2.Retrofit.Builder value.
        return createInstance((ConfigOverridesStore) apiClientProvider.get(), (retrofit2.Retrofit.Builder) errorStoreProvider.get(), (AuthenticationManager) remoteServiceProvider.get(), (OkHttpClient) cacheProvider.get(), (OkHttpClient) clientProvider.get(), (BuildInfo) repositoryProvider.get());
    }

    /**
     * Stores the six providers without calling them, so nothing is resolved until get.
     */
    public static SdkRemoteConfigRepositoryFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new SdkRemoteConfigRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The BuildInfo argument travels under the parameter name errorHandler. Both client parameters
     * share one type, so callers must keep their order themselves.
     */
    public static SdkRemoteConfigRepository createInstance(ConfigOverridesStore configOverridesStore, retrofit2.Retrofit.Builder retrofit, AuthenticationManager authenticationManager, OkHttpClient okHttpClient, OkHttpClient okHttpClient2, BuildInfo errorHandler) {
        return new SdkRemoteConfigRepository(configOverridesStore, retrofit, authenticationManager, okHttpClient, okHttpClient2, errorHandler);
    }
}
