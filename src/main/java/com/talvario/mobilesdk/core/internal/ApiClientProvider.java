package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

/**
 * Builds the retrofit2.n0_2 through NetworkModule2.INSTANCE.createRetrofit from the core
 * configuration, an okHttp client and a dd.b_2 value.
 */
public final class ApiClientProvider implements pb.c_2 {
    private final ec.a_2 configurationProvider;
    private final ec.a_2 clientProvider;
    private final ec.a_2 jsonConverterProvider;

    public ApiClientProvider(ec.a_2 configurationProvider,
                             ec.a_2 clientProvider, ec.a_2 jsonConverterProvider) {
        this.configurationProvider = configurationProvider;
        this.clientProvider = clientProvider;
        this.jsonConverterProvider = jsonConverterProvider;
    }

    @Override
    public final retrofit2.n0_2 get() {
        // Resolution follows constructor order: configuration, client, JSON converter. The three
        // providers share one type, so swapping them compiles and fails only at these casts.
        CmtCoreConfiguration configuration = (CmtCoreConfiguration) this.configurationProvider.get();
        okhttp3.a0_2 okHttpClient = (okhttp3.a0_2) this.clientProvider.get();
        dd.b_2 jsonConverter = (dd.b_2) this.jsonConverterProvider.get();
        retrofit2.n0_2 result = NetworkModule2.INSTANCE.createRetrofit(configuration, okHttpClient, jsonConverter);
        ld.l_2.j(result);
        return result;
    }

    public static ApiClientProvider create(ec.a_2 configurationProvider,
                                           ec.a_2 clientProvider, ec.a_2 jsonConverterProvider) {
        return new ApiClientProvider(configurationProvider, clientProvider, jsonConverterProvider);
    }

    /**
     * Makes the same calls as get(); keep the two in step.
     */
    public static retrofit2.n0_2 provideApiClient(CmtCoreConfiguration configuration,
                                                  okhttp3.a0_2 okHttpClient, dd.b_2 jsonConverter) {
        retrofit2.n0_2 result = NetworkModule2.INSTANCE.createRetrofit(configuration, okHttpClient, jsonConverter);
        ld.l_2.j(result);
        return result;
    }
}
