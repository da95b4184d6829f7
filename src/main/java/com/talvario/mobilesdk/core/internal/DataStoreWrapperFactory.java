/*
 * Dagger factory that wraps a DataStore in a DeviceIdDataStore. create stores the provider. get
 * resolves it and calls createInstance, which builds a new wrapper on every call.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class DataStoreWrapperFactory implements Factory {
    private final Provider dataStoreProvider;

    public DataStoreWrapperFactory(Provider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public DeviceIdDataStore get() {
        // The provider must supply an androidx.datastore.core.DataStore, or this cast throws ClassCastException.
        return createInstance((androidx.datastore.core.DataStore) dataStoreProvider.get());
    }

    public static DataStoreWrapperFactory create(Provider dataStoreProvider) {
        return new DataStoreWrapperFactory(dataStoreProvider);
    }

    /**
     * Can be called directly, without the provider, when a DataStore is already at hand.
     */
    public static DeviceIdDataStore createInstance(androidx.datastore.core.DataStore dataStore) {
        return new DeviceIdDataStore(dataStore);
    }
}
