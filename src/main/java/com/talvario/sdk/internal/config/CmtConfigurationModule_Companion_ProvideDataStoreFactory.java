package com.talvario.sdk.internal.config;

import android.content.Context;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtConfigurationModule_Companion_ProvideDataStoreFactory implements Factory {
    private final Provider contextProvider;

    public CmtConfigurationModule_Companion_ProvideDataStoreFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CmtConfigurationModule_Companion_ProvideDataStoreFactory create(Provider contextProvider) {
        return new CmtConfigurationModule_Companion_ProvideDataStoreFactory(contextProvider);
    }

    /**
     * Usable without a factory instance when a Context is at hand; returns the same DataStore the
     * companion built, after it has gone through Preconditions.checkNotNullFromProvides.
     */
    public static DataStore provideDataStore(Context context) {
        DataStore dataStore = CmtConfigurationModule.Companion.provideDataStore(context);
        Preconditions.checkNotNullFromProvides(dataStore);
        return dataStore;
    }

    @Override
    public DataStore get() {
        // The context is fetched on each get(), so repeated calls ask the companion again.
        return provideDataStore((Context) this.contextProvider.get());
    }
}
