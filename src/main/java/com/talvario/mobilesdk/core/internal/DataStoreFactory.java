package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class DataStoreFactory implements di.Factory {
    private final inject.Provider contextProvider;

    public DataStoreFactory(inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final androidx.datastore.core.g_2 get() {
        Context context = (Context) contextProvider.get();
        return newInstance(context);
    }

    public static DataStoreFactory create(inject.Provider contextProvider) {
        return new DataStoreFactory(contextProvider);
    }

    /**
     * The store comes from DataStoreHolder.Companion for this context. This factory only adds the
     * null check.
     */
    public static androidx.datastore.core.g_2 newInstance(Context context) {
        androidx.datastore.core.g_2 dataStore = DataStoreHolder.Companion.getDataStore(context);
        checks.Preconditions.checkNotNull(dataStore);
        return dataStore;
    }
}
