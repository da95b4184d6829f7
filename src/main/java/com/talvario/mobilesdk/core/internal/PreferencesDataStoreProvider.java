package com.talvario.mobilesdk.core.internal;

import android.content.Context;

/**
 * Twin of DataStoreProvider. Here get() asks StoreFactory2 for the preferences data store instead,
 * and CoreComponent feeds that store to the session migration data store.
 */
public final class PreferencesDataStoreProvider implements pb.c_2 {
    private final ec.a_2 dataStoreSource;

    public PreferencesDataStoreProvider(ec.a_2 dataStoreSource) {
        this.dataStoreSource = dataStoreSource;
    }

    @Override
    public final androidx.datastore.core.g_2 get() {
        Context context = (Context) this.dataStoreSource.get();
        androidx.datastore.core.g_2 preferencesDataStore = StoreFactory2.Companion.createPreferencesDataStore(context);
        ld.l_2.j(preferencesDataStore);
        return preferencesDataStore;
    }

    public static PreferencesDataStoreProvider create(ec.a_2 dataStoreSource) {
        return new PreferencesDataStoreProvider(dataStoreSource);
    }

    /**
     * Same as get() for callers holding a Context. Each call creates the store again through
     * StoreFactory2.
     */
    public static androidx.datastore.core.g_2 providePreferencesDataStore(Context context) {
        androidx.datastore.core.g_2 preferencesDataStore = StoreFactory2.Companion.createPreferencesDataStore(context);
        ld.l_2.j(preferencesDataStore);
        return preferencesDataStore;
    }
}
