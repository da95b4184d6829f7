package com.talvario.mobilesdk.core.internal;

import androidx.datastore.core.g_2;

import provider.Provider;

import factory.Factory;

/**
 * Unlike the module-backed factories here, this one has no null check and builds the wrapper
 * itself.
 */
public final class DataStoreWrapperProvider implements Factory {
    private final Provider dataStoreProvider;

    public DataStoreWrapperProvider(Provider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public final SessionMigrationDataStoreImpl get() {
        g_2 dataStore = (g_2) this.dataStoreProvider.get();
        return new SessionMigrationDataStoreImpl(dataStore);
    }

    public static DataStoreWrapperProvider create(Provider dataStoreProvider) {
        return new DataStoreWrapperProvider(dataStoreProvider);
    }

    /**
     * Mirrors get() for callers that already hold the store.
     */
    public static SessionMigrationDataStoreImpl wrap(g_2 dataStore) {
        return new SessionMigrationDataStoreImpl(dataStore);
    }
}
