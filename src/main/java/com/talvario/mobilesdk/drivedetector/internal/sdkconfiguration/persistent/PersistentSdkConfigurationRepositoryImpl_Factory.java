package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import androidx.datastore.core.DataStore;

import ec.a_2;

import pb.c_2;

public final class PersistentSdkConfigurationRepositoryImpl_Factory implements c_2 {
    private final a_2 dataStoreProvider;

    public PersistentSdkConfigurationRepositoryImpl_Factory(a_2 dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    public static PersistentSdkConfigurationRepositoryImpl_Factory create(a_2 dataStoreProvider) {
        return new PersistentSdkConfigurationRepositoryImpl_Factory(dataStoreProvider);
    }

    public static PersistentSdkConfigurationRepositoryImpl newInstance(DataStore dataStore) {
        return new PersistentSdkConfigurationRepositoryImpl(dataStore);
    }

    /**
     * Resolves the DataStore provider on every call and wraps it in a new repository. A value that
     * is not a DataStore throws ClassCastException.
     */
    @Override
    public PersistentSdkConfigurationRepositoryImpl get() {
        return newInstance((DataStore) this.dataStoreProvider.get());
    }
}
