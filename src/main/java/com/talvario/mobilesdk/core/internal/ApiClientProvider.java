/*
 * Supplies a retrofit2.Retrofit for dependency injection. get() resolves the configuration, client
 * and Json providers in that order on every call and passes the three values to NetworkModule.
 * provideApiClient takes the same path for callers that already hold the values. The factory keeps
 * no state beyond its three providers.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

/**
 * Builds the retrofit2.Retrofit through NetworkModule.Companion.createRetrofit from the core
 * configuration, an okHttp client and a kotlinx.serialization.json.Json value.
 */
public final class ApiClientProvider implements dagger.internal.Factory {
    private final javax.inject.Provider configurationProvider;
    private final javax.inject.Provider clientProvider;
    private final javax.inject.Provider jsonConverterProvider;

    public ApiClientProvider(javax.inject.Provider configurationProvider,
                             javax.inject.Provider clientProvider, javax.inject.Provider jsonConverterProvider) {
        this.configurationProvider = configurationProvider;
        this.clientProvider = clientProvider;
        this.jsonConverterProvider = jsonConverterProvider;
    }

    @Override
    public final retrofit2.Retrofit get() {
        // Each cast throws ClassCastException if a provider yields another type, so the providers
        // must be passed in constructor order.
        CmtCoreConfiguration configuration = (CmtCoreConfiguration) this.configurationProvider.get();
        okhttp3.OkHttpClient okHttpClient = (okhttp3.OkHttpClient) this.clientProvider.get();
        kotlinx.serialization.json.Json jsonConverter = (kotlinx.serialization.json.Json) this.jsonConverterProvider.get();
        retrofit2.Retrofit result = NetworkModule.Companion.createRetrofit(configuration, okHttpClient, jsonConverter);
        // checkNotNullFromProvides throws NullPointerException if createRetrofit returns null, so
        // callers never receive null from get().
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    public static ApiClientProvider create(javax.inject.Provider configurationProvider,
                                           javax.inject.Provider clientProvider, javax.inject.Provider jsonConverterProvider) {
        return new ApiClientProvider(configurationProvider, clientProvider, jsonConverterProvider);
    }

    public static retrofit2.Retrofit provideApiClient(CmtCoreConfiguration configuration,
                                                  okhttp3.OkHttpClient okHttpClient, kotlinx.serialization.json.Json jsonConverter) {
        // This follows the same steps as get() without the providers, so change both together.
        retrofit2.Retrofit result = NetworkModule.Companion.createRetrofit(configuration, okHttpClient, jsonConverter);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
