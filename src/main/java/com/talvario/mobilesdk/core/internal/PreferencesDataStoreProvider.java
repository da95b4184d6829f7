package com.talvario.mobilesdk.core.internal;

import android.content.Context;

/**
 * Twin of DataStoreProvider. Here get() asks CoreDataStoreModule for the preferences data store instead,
 * and CoreComponent feeds that store to the session migration data store.
 */
public final class PreferencesDataStoreProvider implements dagger.internal.Factory {
    private final javax.inject.Provider dataStoreSource;

    public PreferencesDataStoreProvider(javax.inject.Provider dataStoreSource) {
        this.dataStoreSource = dataStoreSource;
    }

    @Override
    public final androidx.datastore.core.DataStore get() {
        Context context = (Context) this.dataStoreSource.get();
        androidx.datastore.core.DataStore preferencesDataStore = CoreDataStoreModule.Companion.createMigratingDataStore(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(preferencesDataStore);
        return preferencesDataStore;
    }

    public static PreferencesDataStoreProvider create(javax.inject.Provider dataStoreSource) {
        return new PreferencesDataStoreProvider(dataStoreSource);
    }

    /**
     * Same as get() for callers holding a Context. Each call creates the store again through
     * CoreDataStoreModule.
     */
    public static androidx.datastore.core.DataStore providePreferencesDataStore(Context context) {
        androidx.datastore.core.DataStore preferencesDataStore = CoreDataStoreModule.Companion.createMigratingDataStore(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(preferencesDataStore);
        return preferencesDataStore;
    }
}
