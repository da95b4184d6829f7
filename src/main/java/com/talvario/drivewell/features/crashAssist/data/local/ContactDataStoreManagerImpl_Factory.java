/*
 * Dagger factory that builds ContactDataStoreManagerImpl around a DataStore resolved from its
 * Provider each time get runs.
 */
package com.talvario.drivewell.features.crashAssist.data.local;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactDataStoreManagerImpl_Factory implements Factory<ContactDataStoreManagerImpl> {
    private final Provider<DataStore> dataStoreProvider;

    public ContactDataStoreManagerImpl_Factory(Provider<DataStore> provider) {
        this.dataStoreProvider = provider;
    }

    public static ContactDataStoreManagerImpl_Factory create(Provider<DataStore> provider) {
        return new ContactDataStoreManagerImpl_Factory(provider);
    }

    /**
     * Lets callers construct the manager from an already-resolved DataStore without going through
     * the provider.
     */
    public static ContactDataStoreManagerImpl newInstance(DataStore dataStore) {
        return new ContactDataStoreManagerImpl(dataStore);
    }

    @Override 
    public ContactDataStoreManagerImpl get() {
        // Each call yields a new manager over whatever DataStore the provider hands back.
        return newInstance(this.dataStoreProvider.get());
    }
}
