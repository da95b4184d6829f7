/*
 * Dagger factory that builds CrashAssistDataStoreManagerImpl from two storage sources, an Android
 * SharedPreferences and a DataStore, each resolved from its own Provider.
 */
package com.talvario.drivewell.features.crashAssist.data.local;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistDataStoreManagerImpl_Factory implements Factory<CrashAssistDataStoreManagerImpl> {
    private final Provider<SharedPreferences> appPreferencesProvider;
    private final Provider<DataStore> dataStoreProvider;

    /**
     * Argument order is SharedPreferences first, then DataStore, matching newInstance and the
     * target constructor.
     */
    public CrashAssistDataStoreManagerImpl_Factory(Provider<SharedPreferences> provider, Provider<DataStore> provider2) {
        this.appPreferencesProvider = provider;
        this.dataStoreProvider = provider2;
    }

    public static CrashAssistDataStoreManagerImpl_Factory create(Provider<SharedPreferences> provider, Provider<DataStore> provider2) {
        return new CrashAssistDataStoreManagerImpl_Factory(provider, provider2);
    }

    public static CrashAssistDataStoreManagerImpl newInstance(SharedPreferences sharedPreferences, DataStore dataStore) {
        return new CrashAssistDataStoreManagerImpl(sharedPreferences, dataStore);
    }

    @Override 
    public CrashAssistDataStoreManagerImpl get() {
        // Both providers are read on every get, so each call yields a new manager built over
        // whatever instances the providers return.
        return newInstance(this.appPreferencesProvider.get(), this.dataStoreProvider.get());
    }
}
