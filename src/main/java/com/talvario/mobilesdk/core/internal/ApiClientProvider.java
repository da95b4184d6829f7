package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

/**
 * Builds the retrofit2.Retrofit through NetworkModule.Companion.createRetrofit from the core
 * configuration, an okHttp client and a dd.b_2 value.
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
        // Resolution follows constructor order: configuration, client, JSON converter. The three
        // providers share one type, so swapping them compiles and fails only at these casts.
        CmtCoreConfiguration configuration = (CmtCoreConfiguration) this.configurationProvider.get();
        okhttp3.OkHttpClient okHttpClient = (okhttp3.OkHttpClient) this.clientProvider.get();
        dd.b_2 jsonConverter = (dd.b_2) this.jsonConverterProvider.get();
        retrofit2.Retrofit result = NetworkModule.Companion.createRetrofit(configuration, okHttpClient, jsonConverter);
        ld.l_2.j(result);
        return result;
    }

    public static ApiClientProvider create(javax.inject.Provider configurationProvider,
                                           javax.inject.Provider clientProvider, javax.inject.Provider jsonConverterProvider) {
        return new ApiClientProvider(configurationProvider, clientProvider, jsonConverterProvider);
    }

    /**
     * Makes the same calls as get(); keep the two in step.
     */
    public static retrofit2.Retrofit provideApiClient(CmtCoreConfiguration configuration,
                                                  okhttp3.OkHttpClient okHttpClient, dd.b_2 jsonConverter) {
        retrofit2.Retrofit result = NetworkModule.Companion.createRetrofit(configuration, okHttpClient, jsonConverter);
        ld.l_2.j(result);
        return result;
    }
}
