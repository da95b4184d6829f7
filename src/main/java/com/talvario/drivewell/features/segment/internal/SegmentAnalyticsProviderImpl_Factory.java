/*
 * Dagger factory that builds a SegmentAnalyticsProviderImpl from three providers: a Context, a
 * DataStore of preferences and a CoroutineScope. get() asks each provider for a value at call time
 * and passes the three values to newInstance.
 */
package com.talvario.drivewell.features.segment.internal;

import android.content.Context;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class SegmentAnalyticsProviderImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider preferencesProvider;
    private final Provider scopeProvider;

    public SegmentAnalyticsProviderImpl_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.preferencesProvider = provider2;
        this.scopeProvider = provider3;
    }

    public static SegmentAnalyticsProviderImpl_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new SegmentAnalyticsProviderImpl_Factory(provider, provider2, provider3);
    }

    /**
     * Constructs directly with no null check, so the constructor sees whatever the caller passes.
     */
    public static SegmentAnalyticsProviderImpl newInstance(Context context, DataStore preferences, CoroutineScope coroutineScope) {
        return new SegmentAnalyticsProviderImpl(context, preferences, coroutineScope);
    }

    @Override
    public SegmentAnalyticsProviderImpl get() {
        // Argument order must match the constructor: context, then preferences, then scope; each
        // provider is queried on every get() call.
        return newInstance((Context) this.contextProvider.get(), (DataStore) this.preferencesProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
