/*
 * Dagger factory that wraps a DataStore from its provider in a SessionMigrationDataStoreImpl.
 * get() pulls the DataStore and creates a new wrapper on every call, and the static wrap does the
 * same for a DataStore already in hand.
 */
package com.talvario.mobilesdk.core.internal;

import androidx.datastore.core.DataStore;
import javax.inject.Provider;
import dagger.internal.Factory;
public final class DataStoreWrapperProvider implements Factory {
    private final Provider dataStoreProvider;

    public DataStoreWrapperProvider(Provider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public final SessionMigrationDataStoreImpl get() {
        // The provider must yield a DataStore, or this cast throws ClassCastException.
        DataStore dataStore = (DataStore) this.dataStoreProvider.get();
        return new SessionMigrationDataStoreImpl(dataStore);
    }

    public static DataStoreWrapperProvider create(Provider dataStoreProvider) {
        return new DataStoreWrapperProvider(dataStoreProvider);
    }

    public static SessionMigrationDataStoreImpl wrap(DataStore dataStore) {
        return new SessionMigrationDataStoreImpl(dataStore);
    }
}
