/*
 * Dagger factory that builds a Retrofit.Builder for the config API. It takes a
 * CmtCoreConfiguration and a Json instance from its two providers and hands both to
 * ConfigApiModule.createRetrofit. get() resolves both values through the providers on every call,
 * while the static provideRetrofit does the same work with values the caller already holds.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;
/**
 * Each get() asks both providers and ConfigApiModule again. Nothing is cached in this class, so
 * any reuse depends on the module.
 */
public final class ConfigRetrofitBuilderProvider implements Factory {
    private final Provider configurationProvider;
    /**
     * Despite its name, this provider must yield a kotlinx Json instance, because get() casts its
     * result to Json.
     */
    private final Provider interceptorProvider;

    public ConfigRetrofitBuilderProvider(Provider configurationProvider, Provider interceptorProvider) {
        this.configurationProvider = configurationProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public final Retrofit.Builder get() {
        CmtCoreConfiguration configuration = (CmtCoreConfiguration) this.configurationProvider.get();
        // A provider that yields anything other than Json makes this cast throw
        // ClassCastException.
        Json interceptor = (Json) this.interceptorProvider.get();
        ConfigApiModule configApiModule = ConfigApiModule.INSTANCE;
        Retrofit.Builder retrofitProvider = configApiModule.createRetrofit(configuration, interceptor);
        // checkNotNull throws NullPointerException if the module returns null, so callers of get()
        // never receive a null builder.
        Preconditions.checkNotNull(retrofitProvider);
        return retrofitProvider;
    }

    public static ConfigRetrofitBuilderProvider create(Provider configurationProvider, Provider interceptorProvider) {
        return new ConfigRetrofitBuilderProvider(configurationProvider, interceptorProvider);
    }

    /**
     * Same construction as get() without the providers, for callers that already hold the
     * configuration and Json values; it applies the same null check.
     */
    public static Retrofit.Builder provideRetrofit(CmtCoreConfiguration configuration, Json interceptor) {
        ConfigApiModule configApiModule = ConfigApiModule.INSTANCE;
        Retrofit.Builder retrofitProvider = configApiModule.createRetrofit(configuration, interceptor);
        Preconditions.checkNotNull(retrofitProvider);
        return retrofitProvider;
    }
}
