package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import retrofit2.Retrofit;
/**
 * The provider must yield an Retrofit, not the retrofit2.Retrofit.Builder built by ConfigRetrofitBuilderProvider, or the cast fails.
 */
public final class ApiServiceProvider implements Factory {
    private final Provider retrofitProvider;

    public ApiServiceProvider(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final AuthApi get() {
        Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
        // The module builds the AuthApi from that instance. A null result is rejected on the next
        // line.
        AuthApi service = AuthApiModule.Companion.provideAuthApi(retrofit);
        Preconditions.checkNotNull(service);
        return service;
    }

    public static ApiServiceProvider create(Provider retrofitProvider) {
        return new ApiServiceProvider(retrofitProvider);
    }

    /**
     * Mirrors get() for callers that already hold the Retrofit.
     */
    public static AuthApi provideService(Retrofit retrofit) {
        AuthApi service = AuthApiModule.Companion.provideAuthApi(retrofit);
        Preconditions.checkNotNull(service);
        return service;
    }
}
