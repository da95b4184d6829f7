package com.talvario.mobilesdk.core.internal;

import android.content.Context;

/**
 * Every get() reads a Context from the source and asks CoreDataStoreModule to create a data store. It
 * holds no cached instance of its own.
 */
public final class DataStoreProvider implements dagger.internal.Factory {
    private final javax.inject.Provider dataStoreSource;

    public DataStoreProvider(javax.inject.Provider dataStoreSource) {
        this.dataStoreSource = dataStoreSource;
    }

    @Override
    public final androidx.datastore.core.DataStore get() {
        Context context = (Context) this.dataStoreSource.get();
        androidx.datastore.core.DataStore dataStore = CoreDataStoreModule.Companion.createDataStore(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(dataStore);
        return dataStore;
    }

    public static DataStoreProvider create(javax.inject.Provider dataStoreSource) {
        return new DataStoreProvider(dataStoreSource);
    }

    /**
     * Same result as get(), but for callers that already hold a Context.
     */
    public static androidx.datastore.core.DataStore provideDataStore(Context context) {
        androidx.datastore.core.DataStore dataStore = CoreDataStoreModule.Companion.createDataStore(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(dataStore);
        return dataStore;
    }
}
