/*
 * Dagger factory that builds an OkHttpClient from the core configuration and a
 * CommonHeadersInterceptor. get resolves both providers and calls createInstance. createInstance
 * delegates the build to NetworkModule.Companion.createBaseHttpClient and rejects a null result.
 * Each get call asks for a new client.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ConfiguredClientFactory implements Factory {
    private final Provider baseClientProvider;
    private final Provider interceptorProvider;

    public ConfiguredClientFactory(Provider baseClientProvider, Provider interceptorProvider) {
        this.baseClientProvider = baseClientProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // baseClientProvider must supply a CmtCoreConfiguration, not a client; the cast fixes its
        // type.
        return createInstance((CmtCoreConfiguration) baseClientProvider.get(), (CommonHeadersInterceptor) interceptorProvider.get());
    }

    public static ConfiguredClientFactory create(Provider baseClientProvider, Provider interceptorProvider) {
        return new ConfiguredClientFactory(baseClientProvider, interceptorProvider);
    }

    public static OkHttpClient createInstance(CmtCoreConfiguration cmtCoreConfiguration, CommonHeadersInterceptor commonHeadersInterceptor) {
        OkHttpClient client = NetworkModule.Companion.createBaseHttpClient(cmtCoreConfiguration, commonHeadersInterceptor);
        // Throws NullPointerException if the module method returned null.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
