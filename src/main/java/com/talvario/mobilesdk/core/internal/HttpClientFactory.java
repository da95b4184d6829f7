/*
 * Dagger factory that derives an authenticated OkHttpClient from a base client and three
 * interceptors. get resolves the four providers, casts them and calls createClient. createClient
 * passes them to NetworkModule.Companion.createAuthenticatedHttpClient and rejects a null result.
 * The base client arrives as a provider value, so the result depends on whatever OkHttpClient that
 * provider yields, and each get call builds a new client.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory {
    private final Provider brandProvider;
    private final Provider serverTimeInterceptorProvider;
    private final Provider firstClientProvider;
    private final Provider authHeadersInterceptorProvider;

    public HttpClientFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        // Roles follow argument order, not the field names: the third provider supplies the
        // ServerErrorInterceptor and the fourth supplies the ServerTimeInterceptor.
        this.firstClientProvider = provider;
        this.authHeadersInterceptorProvider = provider2;
        this.brandProvider = provider3;
        this.serverTimeInterceptorProvider = provider4;
    }

    @Override
    public OkHttpClient get() {
        // brandProvider is cast to ServerErrorInterceptor. Each cast must match what the bound
        // provider yields, or ClassCastException is thrown here.
        return createClient((OkHttpClient) firstClientProvider.get(), (AuthHeadersInterceptor) authHeadersInterceptorProvider.get(), (ServerErrorInterceptor) brandProvider.get(), (ServerTimeInterceptor) serverTimeInterceptorProvider.get());
    }

    public static HttpClientFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new HttpClientFactory(provider, provider2, provider3, provider4);
    }

    public static OkHttpClient createClient(OkHttpClient okHttpClient, AuthHeadersInterceptor authHeadersInterceptor, ServerErrorInterceptor commonInterceptor, ServerTimeInterceptor serverTimeInterceptor) {
        OkHttpClient client = NetworkModule.Companion.createAuthenticatedHttpClient(okHttpClient, authHeadersInterceptor, commonInterceptor, serverTimeInterceptor);
        // Throws NullPointerException when the module method returns null.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
