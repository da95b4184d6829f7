package com.talvario.mobilesdk.core.internal;

/**
 * Takes an okHttp client and an existing retrofit2.n0_2, and returns
 * NetworkModule2.INSTANCE.withClient applied to both.
 */
public final class RetrofitProvider implements pb.c_2 {
    private final ec.a_2 factoryProvider;
    private final ec.a_2 builderProvider;

    public RetrofitProvider(ec.a_2 factoryProvider, ec.a_2 builderProvider) {
        this.factoryProvider = factoryProvider;
        this.builderProvider = builderProvider;
    }

    @Override
    public final retrofit2.n0_2 get() {
        // builderProvider must already yield a retrofit2.n0_2, the same type this method returns.
        okhttp3.a0_2 okHttpClient = (okhttp3.a0_2) this.factoryProvider.get();
        retrofit2.n0_2 retrofit = (retrofit2.n0_2) this.builderProvider.get();
        retrofit2.n0_2 result = NetworkModule2.INSTANCE.withClient(okHttpClient, retrofit);
        ld.l_2.j(result);
        return result;
    }

    public static RetrofitProvider create(ec.a_2 factoryProvider, ec.a_2 builderProvider) {
        return new RetrofitProvider(factoryProvider, builderProvider);
    }

    public static retrofit2.n0_2 provideRetrofit(okhttp3.a0_2 okHttpClient, retrofit2.n0_2 retrofit) {
        retrofit2.n0_2 result = NetworkModule2.INSTANCE.withClient(okHttpClient, retrofit);
        ld.l_2.j(result);
        return result;
    }
}
