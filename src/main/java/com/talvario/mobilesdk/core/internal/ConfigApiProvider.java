package com.talvario.mobilesdk.core.internal;

public final class ConfigApiProvider implements pb.c_2 {
    private final ec.a_2 retrofitSource;

    public ConfigApiProvider(ec.a_2 retrofitSource) {
        this.retrofitSource = retrofitSource;
    }

    @Override
    public final ConfigApi get() {
        retrofit2.n0_2 retrofit = (retrofit2.n0_2) this.retrofitSource.get();
        ConfigApi configApi = RetrofitProvider2.INSTANCE.createApi(retrofit);
        ld.l_2.j(configApi);
        return configApi;
    }

    public static ConfigApiProvider create(ec.a_2 retrofitSource) {
        return new ConfigApiProvider(retrofitSource);
    }

    /**
     * Same as get(), but for callers that already hold the retrofit instance.
     */
    public static ConfigApi provideConfigApi(retrofit2.n0_2 retrofit) {
        ConfigApi configApi = RetrofitProvider2.INSTANCE.createApi(retrofit);
        ld.l_2.j(configApi);
        return configApi;
    }
}
