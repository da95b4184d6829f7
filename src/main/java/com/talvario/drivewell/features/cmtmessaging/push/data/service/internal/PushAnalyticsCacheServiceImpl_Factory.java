/*
 * Dagger factory that builds PushAnalyticsCacheServiceImpl around a DataStore taken from a
 * Provider on each get.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PushAnalyticsCacheServiceImpl_Factory implements Factory<PushAnalyticsCacheServiceImpl> {
    /**
     * Raw DataStore type, so the element type the cache service stores is not checked here.
     */
    private final Provider<DataStore> preferencesProvider;

    public PushAnalyticsCacheServiceImpl_Factory(Provider<DataStore> provider) {
        this.preferencesProvider = provider;
    }

    public static PushAnalyticsCacheServiceImpl_Factory create(Provider<DataStore> provider) {
        return new PushAnalyticsCacheServiceImpl_Factory(provider);
    }

    public static PushAnalyticsCacheServiceImpl newInstance(DataStore dataStore) {
        return new PushAnalyticsCacheServiceImpl(dataStore);
    }

    @Override 
    public PushAnalyticsCacheServiceImpl get() {
        // A new service is constructed per call; only the DataStore instance may be shared,
        // depending on what the provider returns.
        return newInstance(this.preferencesProvider.get());
    }
}
