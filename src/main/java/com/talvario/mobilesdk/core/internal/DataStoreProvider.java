package com.talvario.mobilesdk.core.internal;

import android.content.Context;

/**
 * Every get() reads a Context from the source and asks StoreFactory2 to create a data store. It
 * holds no cached instance of its own.
 */
public final class DataStoreProvider implements pb.c_2 {
    private final ec.a_2 dataStoreSource;

    public DataStoreProvider(ec.a_2 dataStoreSource) {
        this.dataStoreSource = dataStoreSource;
    }

    @Override
    public final androidx.datastore.core.g_2 get() {
        Context context = (Context) this.dataStoreSource.get();
        androidx.datastore.core.g_2 dataStore = StoreFactory2.Companion.createDataStore(context);
        ld.l_2.j(dataStore);
        return dataStore;
    }

    public static DataStoreProvider create(ec.a_2 dataStoreSource) {
        return new DataStoreProvider(dataStoreSource);
    }

    /**
     * Same result as get(), but for callers that already hold a Context.
     */
    public static androidx.datastore.core.g_2 provideDataStore(Context context) {
        androidx.datastore.core.g_2 dataStore = StoreFactory2.Companion.createDataStore(context);
        ld.l_2.j(dataStore);
        return dataStore;
    }
}
