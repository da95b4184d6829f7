/*
 * get() asks both providers again on every call, so whether the client or the interceptor is
 * shared depends on how those providers are bound. InterceptorProvider, for one, builds a new
 * ServerErrorInterceptor on each call. provideClient is the static counterpart for values already
 * in hand.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

/**
 * Produces the okhttp3.OkHttpClient that NetworkModule.Companion.addServerErrorInterceptor returns for a client and
 * a ServerErrorInterceptor.
 */
public final class InterceptorClientProvider implements dagger.internal.Factory {
    private final javax.inject.Provider clientProvider;
    private final javax.inject.Provider interceptorProvider;

    public InterceptorClientProvider(javax.inject.Provider okHttpClientProvider, javax.inject.Provider cmtInterceptorProvider) {
        this.clientProvider = okHttpClientProvider;
        this.interceptorProvider = cmtInterceptorProvider;
    }

    @Override
    public final okhttp3.OkHttpClient get() {
        // The first provider must supply okhttp3.OkHttpClient and the second ServerErrorInterceptor, or these
        // casts throw ClassCastException.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) this.clientProvider.get();
        ServerErrorInterceptor interceptor = (ServerErrorInterceptor) this.interceptorProvider.get();
        okhttp3.OkHttpClient result = NetworkModule.Companion.addServerErrorInterceptor(client, interceptor);
        // checkNotNullFromProvides turns a null result from addServerErrorInterceptor into a
        // NullPointerException.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    public static InterceptorClientProvider create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new InterceptorClientProvider(provider, provider2);
    }

    /**
     * Runs the same steps as get() for a client and interceptor already resolved. Keep both paths
     * alike.
     */
    public static okhttp3.OkHttpClient provideClient(okhttp3.OkHttpClient okHttpClient, ServerErrorInterceptor cmtInterceptor) {
        okhttp3.OkHttpClient result = NetworkModule.Companion.addServerErrorInterceptor(okHttpClient, cmtInterceptor);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
