package com.talvario.mobilesdk.core.internal;

public final class StoreFactory implements pb.c_2 {
    private final ec.a_2 storeProvider;
    private final ec.a_2 valueProvider;

    public StoreFactory(ec.a_2 provider, ec.a_2 provider2) {
        this.storeProvider = provider;
        this.valueProvider = provider2;
    }

    /**
     * Provider order matters. The first must yield the data store and the second the dd.b_2 value,
     * or a cast throws ClassCastException.
     */
    @Override
    public final SdkConfigurationDataStoreDao get() {
        return provideStore((androidx.datastore.core.g_2) this.storeProvider.get(), (dd.b_2) this.valueProvider.get());
    }

    public static StoreFactory create(ec.a_2 provider, ec.a_2 provider2) {
        return new StoreFactory(provider, provider2);
    }

    /**
     * Builds a new DAO on every call, so nothing is cached here.
     */
    public static SdkConfigurationDataStoreDao provideStore(androidx.datastore.core.g_2 dataStore, dd.b_2 json) {
        return new SdkConfigurationDataStoreDao(dataStore, json);
    }
}
