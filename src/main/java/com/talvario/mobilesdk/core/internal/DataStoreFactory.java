/*
 * Hands the Context from its provider to KineticsConfig.Companion.getDataStore on every get and
 * returns that store after a null check.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class DataStoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public DataStoreFactory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final androidx.datastore.core.DataStore get() {
        // The Context is read from the provider anew on each get.
        Context context = (Context) contextProvider.get();
        return newInstance(context);
    }

    public static DataStoreFactory create(javax.inject.Provider contextProvider) {
        return new DataStoreFactory(contextProvider);
    }

    public static androidx.datastore.core.DataStore newInstance(Context context) {
        androidx.datastore.core.DataStore dataStore = KineticsConfig.Companion.getDataStore(context);
        // A null store from getDataStore fails here with NullPointerException instead of being
        // injected.
        dagger.internal.Preconditions.checkNotNull(dataStore);
        return dataStore;
    }
}
