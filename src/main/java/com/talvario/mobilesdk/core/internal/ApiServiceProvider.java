package com.talvario.mobilesdk.core.internal;

import provider.Provider;

import checks.Preconditions;

import factory.Factory;

import retrofit2.n0_2;

/**
 * The provider must yield an n0_2, not the m0_2 built by RetrofitProvider3, or the cast fails.
 */
public final class ApiServiceProvider implements Factory {
    private final Provider retrofitProvider;

    public ApiServiceProvider(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final AuthApi get() {
        n0_2 retrofit = (n0_2) this.retrofitProvider.get();
        // The module builds the AuthApi from that instance. A null result is rejected on the next
        // line.
        AuthApi service = NetworkModule3.Companion.provideAuthenticationManager(retrofit);
        Preconditions.checkNotNull(service);
        return service;
    }

    public static ApiServiceProvider create(Provider retrofitProvider) {
        return new ApiServiceProvider(retrofitProvider);
    }

    /**
     * Mirrors get() for callers that already hold the n0_2.
     */
    public static AuthApi provideService(n0_2 retrofit) {
        AuthApi service = NetworkModule3.Companion.provideAuthenticationManager(retrofit);
        Preconditions.checkNotNull(service);
        return service;
    }
}
