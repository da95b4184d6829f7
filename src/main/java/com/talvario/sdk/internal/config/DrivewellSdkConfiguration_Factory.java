package com.talvario.sdk.internal.config;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;

import dd.b_2;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

import pc.e_2;

/**
 * Calls the DrivewellSdkConfiguration constructor directly, with a fifth dependency,
 * extraConfigProvider, that the module-companion route does not take.
 */
public final class DrivewellSdkConfiguration_Factory implements c_2 {
    private final a_2 dataStoreProvider;
    private final a_2 extraConfigProvider;
    private final a_2 jsonProvider;
    private final a_2 preferencesProvider;
    private final a_2 scopeProvider;

    /**
     * extraConfigProvider comes last here though it is declared second among the fields; create
     * and get must follow this argument order.
     */
    public DrivewellSdkConfiguration_Factory(a_2 dataStoreProvider, a_2 jsonProvider, a_2 preferencesProvider, a_2 scopeProvider, a_2 extraConfigProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.jsonProvider = jsonProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.extraConfigProvider = extraConfigProvider;
    }

    public static DrivewellSdkConfiguration_Factory create(a_2 dataStoreProvider, a_2 jsonProvider, a_2 preferencesProvider, a_2 scopeProvider, a_2 extraConfigProvider) {
        return new DrivewellSdkConfiguration_Factory(dataStoreProvider, jsonProvider, preferencesProvider, scopeProvider, extraConfigProvider);
    }

    public static DrivewellSdkConfiguration newInstance(DataStore dataStore, b_2 json, SharedPreferences sharedPreferences, a0_2 coroutineScope, e_2 extraConfig) {
        return new DrivewellSdkConfiguration(dataStore, json, sharedPreferences, coroutineScope, extraConfig);
    }

    @Override
    public DrivewellSdkConfiguration get() {
        // Resolves all five providers in constructor order and builds a new
        // DrivewellSdkConfiguration per call; a wrong type from any provider fails its cast.
        return newInstance((DataStore) this.dataStoreProvider.get(), (b_2) this.jsonProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (a0_2) this.scopeProvider.get(), (e_2) this.extraConfigProvider.get());
    }
}
