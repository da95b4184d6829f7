/*
 * Dagger factory that builds PushAnalyticsApiServiceImpl from an ApiService and a
 * PushAnalyticsCacheService, each drawn from its own Provider.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal;

import com.talvario.drivewell.common.data.service.ApiService;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsCacheService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PushAnalyticsApiServiceImpl_Factory implements Factory<PushAnalyticsApiServiceImpl> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<PushAnalyticsCacheService> pushAnalyticsCacheServiceProvider;

    public PushAnalyticsApiServiceImpl_Factory(Provider<ApiService> provider, Provider<PushAnalyticsCacheService> provider2) {
        this.apiServiceProvider = provider;
        this.pushAnalyticsCacheServiceProvider = provider2;
    }

    public static PushAnalyticsApiServiceImpl_Factory create(Provider<ApiService> provider, Provider<PushAnalyticsCacheService> provider2) {
        return new PushAnalyticsApiServiceImpl_Factory(provider, provider2);
    }

    /**
     * Builds an instance directly from already-resolved dependencies; get delegates here so both
     * paths construct the service the same way.
     */
    public static PushAnalyticsApiServiceImpl newInstance(ApiService apiService, PushAnalyticsCacheService pushAnalyticsCacheService) {
        return new PushAnalyticsApiServiceImpl(apiService, pushAnalyticsCacheService);
    }

    @Override 
    public PushAnalyticsApiServiceImpl get() {
        // Both providers are queried on every call, so whether successive services share an
        // ApiService or cache service depends on what those providers return.
        return newInstance(this.apiServiceProvider.get(), this.pushAnalyticsCacheServiceProvider.get());
    }
}
