/*
 * Resolves its two providers on every get(), the client first and the Retrofit second, and rejects
 * a null result. provideRetrofit runs the same steps for callers that already hold both values.
 */
package com.talvario.mobilesdk.core.internal;

/**
 * Takes an okHttp client and an existing retrofit2.Retrofit, and returns
 * NetworkModule.Companion.withClient applied to both.
 */
public final class RetrofitProvider implements dagger.internal.Factory {
    /**
     * Yields the okhttp3.OkHttpClient passed as the first argument to withClient, as the cast in
     * get() requires.
     */
    private final javax.inject.Provider factoryProvider;
    private final javax.inject.Provider builderProvider;

    public RetrofitProvider(javax.inject.Provider factoryProvider, javax.inject.Provider builderProvider) {
        this.factoryProvider = factoryProvider;
        this.builderProvider = builderProvider;
    }

    @Override
    public final retrofit2.Retrofit get() {
        // builderProvider must already yield a retrofit2.Retrofit, the same type this method returns.
        okhttp3.OkHttpClient okHttpClient = (okhttp3.OkHttpClient) this.factoryProvider.get();
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) this.builderProvider.get();
        retrofit2.Retrofit result = NetworkModule.Companion.withClient(okHttpClient, retrofit);
        // A null from withClient becomes a NullPointerException here, so get() never returns null.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    public static RetrofitProvider create(javax.inject.Provider factoryProvider, javax.inject.Provider builderProvider) {
        return new RetrofitProvider(factoryProvider, builderProvider);
    }

    public static retrofit2.Retrofit provideRetrofit(okhttp3.OkHttpClient okHttpClient, retrofit2.Retrofit retrofit) {
        retrofit2.Retrofit result = NetworkModule.Companion.withClient(okHttpClient, retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
