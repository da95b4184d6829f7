package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.network.common.interceptor.CmtInterceptor;

/**
 * Produces the okhttp3.a0_2 that NetworkModule.Companion.withInterceptor returns for a client and
 * a CmtInterceptor.
 */
public final class InterceptorClientProvider implements pb.c_2 {
    private final ec.a_2 clientProvider;
    private final ec.a_2 interceptorProvider;

    public InterceptorClientProvider(ec.a_2 okHttpClientProvider, ec.a_2 cmtInterceptorProvider) {
        this.clientProvider = okHttpClientProvider;
        this.interceptorProvider = cmtInterceptorProvider;
    }

    @Override
    public final okhttp3.a0_2 get() {
        // The first provider must supply okhttp3.a0_2 and the second CmtInterceptor, or these
        // casts throw ClassCastException.
        okhttp3.a0_2 client = (okhttp3.a0_2) this.clientProvider.get();
        CmtInterceptor interceptor = (CmtInterceptor) this.interceptorProvider.get();
        okhttp3.a0_2 result = NetworkModule.Companion.withInterceptor(client, interceptor);
        ld.l_2.j(result);
        return result;
    }

    public static InterceptorClientProvider create(ec.a_2 provider, ec.a_2 provider2) {
        return new InterceptorClientProvider(provider, provider2);
    }

    /**
     * Mirrors get(); keep the two in step.
     */
    public static okhttp3.a0_2 provideClient(okhttp3.a0_2 okHttpClient, CmtInterceptor cmtInterceptor) {
        okhttp3.a0_2 result = NetworkModule.Companion.withInterceptor(okHttpClient, cmtInterceptor);
        ld.l_2.j(result);
        return result;
    }
}
