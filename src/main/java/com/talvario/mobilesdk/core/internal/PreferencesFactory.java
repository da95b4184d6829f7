/*
 * Dagger factory that builds a DeviceIdMigrator from two SharedPreferences, a DeviceIdStore,
 * Dispatchers, a KeyValueStore and one provider. get resolves the first five providers and
 * forwards them, together with the sixth provider itself, to createInstance, which calls the
 * constructor. Each get call builds a new migrator.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class PreferencesFactory implements Factory {
    private final Provider keyValueStore2Provider;
    private final Provider dispatchersProvider;
    private final Provider keyValueStoreProvider;
    private final Provider storeProvider;
    private final Provider uuidProvider;
    private final Provider v2Provider;

    /**
     * Arguments map by position: the first and second become the two SharedPreferences, the third
     * the DeviceIdStore, the fourth Dispatchers and the fifth the KeyValueStore. The sixth stays a
     * provider.
     */
    public PreferencesFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.uuidProvider = provider;
        this.v2Provider = provider2;
        this.keyValueStore2Provider = provider3;
        this.dispatchersProvider = provider4;
        this.keyValueStoreProvider = provider5;
        this.storeProvider = provider6;
    }

    @Override
    public DeviceIdMigrator get() {
        // storeProvider is not resolved here, so the migrator decides when, or whether, to call
        // its get.
        return createInstance((SharedPreferences) uuidProvider.get(), (SharedPreferences) v2Provider.get(), (DeviceIdStore) keyValueStore2Provider.get(), (Dispatchers) dispatchersProvider.get(), (KeyValueStore) keyValueStoreProvider.get(), storeProvider);
    }

    public static PreferencesFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new PreferencesFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static DeviceIdMigrator createInstance(SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2, DeviceIdStore keyValueStore2, Dispatchers dispatchers, KeyValueStore keyValueStore, Provider provider) {
        return new DeviceIdMigrator(sharedPreferences, sharedPreferences2, keyValueStore2, dispatchers, keyValueStore, provider);
    }
}
