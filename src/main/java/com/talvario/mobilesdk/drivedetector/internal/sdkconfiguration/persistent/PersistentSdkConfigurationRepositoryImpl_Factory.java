/*
 * Builds PersistentSdkConfigurationRepositoryImpl objects for Dagger around a DataStore drawn from
 * a single provider.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PersistentSdkConfigurationRepositoryImpl_Factory implements Factory {
    private final Provider dataStoreProvider;

    public PersistentSdkConfigurationRepositoryImpl_Factory(Provider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    public static PersistentSdkConfigurationRepositoryImpl_Factory create(Provider dataStoreProvider) {
        return new PersistentSdkConfigurationRepositoryImpl_Factory(dataStoreProvider);
    }

    /**
     * Wraps an already-resolved DataStore without consulting any provider.
     */
    public static PersistentSdkConfigurationRepositoryImpl newInstance(DataStore dataStore) {
        return new PersistentSdkConfigurationRepositoryImpl(dataStore);
    }

    @Override
    public PersistentSdkConfigurationRepositoryImpl get() {
        return newInstance((DataStore) this.dataStoreProvider.get());
    }
}
