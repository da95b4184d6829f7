package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

import binding.DependencyFactory;
import checks.NullChecks;
import inject.DependencyProvider;
import okhttp3.OkHttpClient;

/**
 * Produces the OkHttpClient that NetworkModule builds from the core configuration and the
 * common-headers interceptor.
 */
public final class ConfiguredClientFactory implements DependencyFactory {
    private final DependencyProvider baseClientProvider;
    private final DependencyProvider interceptorProvider;

    public ConfiguredClientFactory(DependencyProvider baseClientProvider, DependencyProvider interceptorProvider) {
        this.baseClientProvider = baseClientProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Despite its name, baseClientProvider must supply a CmtCoreConfiguration, not a client.
        // The cast here fixes its type.
        return createInstance((CmtCoreConfiguration) baseClientProvider.get(), (CommonHeadersInterceptor) interceptorProvider.get());
    }

    public static ConfiguredClientFactory create(DependencyProvider baseClientProvider, DependencyProvider interceptorProvider) {
        return new ConfiguredClientFactory(baseClientProvider, interceptorProvider);
    }

    public static OkHttpClient createInstance(CmtCoreConfiguration cmtCoreConfiguration, CommonHeadersInterceptor commonHeadersInterceptor) {
        OkHttpClient client = NetworkModule.Companion.createConfiguredClient(cmtCoreConfiguration, commonHeadersInterceptor);
        NullChecks.checkProvided(client);
        return client;
    }
}
