/*
 * Dagger factory pairing a DataStore with a kotlinx.serialization Json instance to build a new
 * SdkConfigurationDataStoreDao on each get call.
 */
package com.talvario.mobilesdk.core.internal;

public final class StoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider valueProvider;

    /**
     * The first argument feeds storeProvider and the second feeds valueProvider; get relies on
     * that order.
     */
    public StoreFactory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.storeProvider = provider;
        this.valueProvider = provider2;
    }

    /**
     * Provider order matters. The first must yield the data store and the second the kotlinx.serialization.json.Json value,
     * or a cast throws ClassCastException.
     */
    @Override
    public final SdkConfigurationDataStoreDao get() {
        return provideStore((androidx.datastore.core.DataStore) this.storeProvider.get(), (kotlinx.serialization.json.Json) this.valueProvider.get());
    }

    public static StoreFactory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new StoreFactory(provider, provider2);
    }

    /**
     * Builds the DAO from already-resolved values. The DataStore's element type is unchecked here
     * because it arrives raw.
     */
    public static SdkConfigurationDataStoreDao provideStore(androidx.datastore.core.DataStore dataStore, kotlinx.serialization.json.Json json) {
        return new SdkConfigurationDataStoreDao(dataStore, json);
    }
}
