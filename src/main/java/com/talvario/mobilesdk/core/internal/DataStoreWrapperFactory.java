package com.talvario.mobilesdk.core.internal;

import binding.DependencyFactory;
import inject.DependencyProvider;

/**
 * Wraps the provided data store in a new DeviceIdDataStore on every get().
 */
public final class DataStoreWrapperFactory implements DependencyFactory {
    private final DependencyProvider dataStoreProvider;

    public DataStoreWrapperFactory(DependencyProvider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public DeviceIdDataStore get() {
        // The provider must supply the g_2 store type, or this cast throws ClassCastException.
        return createInstance((androidx.datastore.core.g_2) dataStoreProvider.get());
    }

    public static DataStoreWrapperFactory create(DependencyProvider dataStoreProvider) {
        return new DataStoreWrapperFactory(dataStoreProvider);
    }

    public static DeviceIdDataStore createInstance(androidx.datastore.core.g_2 dataStore) {
        return new DeviceIdDataStore(dataStore);
    }
}
