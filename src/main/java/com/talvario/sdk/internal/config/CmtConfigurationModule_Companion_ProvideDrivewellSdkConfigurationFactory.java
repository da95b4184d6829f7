package com.talvario.sdk.internal.config;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;

import dd.b_2;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import ld.l_2;

import pb.c_2;

/**
 * Obtains DrivewellSdkConfiguration from the module companion, unlike
 * DrivewellSdkConfiguration_Factory, which calls the constructor directly and also needs an extra
 * configuration value.
 */
public final class CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory implements c_2 {
    private final a_2 dataStoreProvider;
    private final a_2 jsonProvider;
    private final a_2 preferencesProvider;
    private final a_2 scopeProvider;

    /**
     * Four providers of one type in the order dataStore, json, preferences, scope; create,
     * provideDrivewellSdkConfiguration and get all rely on it.
     */
    public CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory(a_2 dataStoreProvider, a_2 jsonProvider, a_2 preferencesProvider, a_2 scopeProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.jsonProvider = jsonProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
    }

    public static CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory create(a_2 dataStoreProvider, a_2 jsonProvider, a_2 preferencesProvider, a_2 scopeProvider) {
        return new CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory(dataStoreProvider, jsonProvider, preferencesProvider, scopeProvider);
    }

    public static DrivewellSdkConfiguration provideDrivewellSdkConfiguration(DataStore dataStore, b_2 json, SharedPreferences sharedPreferences, a0_2 coroutineScope) {
        DrivewellSdkConfiguration configuration = CmtConfigurationModule.Companion.provideDrivewellSdkConfiguration(dataStore, json, sharedPreferences, coroutineScope);
        // The configuration is passed to l_2.j, then returned unchanged.
        l_2.j(configuration);
        return configuration;
    }

    @Override
    public DrivewellSdkConfiguration get() {
        // Every get() resolves all four providers again and makes a fresh companion call.
        return provideDrivewellSdkConfiguration((DataStore) this.dataStoreProvider.get(), (b_2) this.jsonProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (a0_2) this.scopeProvider.get());
    }
}
