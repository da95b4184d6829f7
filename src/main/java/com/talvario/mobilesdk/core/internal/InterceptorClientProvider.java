package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.network.common.interceptor.CmtInterceptor;

/**
 * Produces the okhttp3.OkHttpClient that NetworkModule.Companion.withInterceptor returns for a client and
 * a CmtInterceptor.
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
        // The first provider must supply okhttp3.OkHttpClient and the second CmtInterceptor, or these
        // casts throw ClassCastException.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) this.clientProvider.get();
        CmtInterceptor interceptor = (CmtInterceptor) this.interceptorProvider.get();
        okhttp3.OkHttpClient result = NetworkModule.Companion.withInterceptor(client, interceptor);
        ld.l_2.j(result);
        return result;
    }

    public static InterceptorClientProvider create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new InterceptorClientProvider(provider, provider2);
    }

    /**
     * Mirrors get(); keep the two in step.
     */
    public static okhttp3.OkHttpClient provideClient(okhttp3.OkHttpClient okHttpClient, CmtInterceptor cmtInterceptor) {
        okhttp3.OkHttpClient result = NetworkModule.Companion.withInterceptor(okHttpClient, cmtInterceptor);
        ld.l_2.j(result);
        return result;
    }
}
