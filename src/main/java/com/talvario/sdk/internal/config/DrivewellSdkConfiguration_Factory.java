package com.talvario.sdk.internal.config;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;

import dd.b_2;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import kotlin.jvm.functions.Function3;

/**
 * Calls the DrivewellSdkConfiguration constructor directly, with a fifth dependency,
 * extraConfigProvider, that the module-companion route does not take.
 */
public final class DrivewellSdkConfiguration_Factory implements Factory {
    private final Provider dataStoreProvider;
    private final Provider extraConfigProvider;
    private final Provider jsonProvider;
    private final Provider preferencesProvider;
    private final Provider scopeProvider;

    /**
     * extraConfigProvider comes last here though it is declared second among the fields; create
     * and get must follow this argument order.
     */
    public DrivewellSdkConfiguration_Factory(Provider dataStoreProvider, Provider jsonProvider, Provider preferencesProvider, Provider scopeProvider, Provider extraConfigProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.jsonProvider = jsonProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.extraConfigProvider = extraConfigProvider;
    }

    public static DrivewellSdkConfiguration_Factory create(Provider dataStoreProvider, Provider jsonProvider, Provider preferencesProvider, Provider scopeProvider, Provider extraConfigProvider) {
        return new DrivewellSdkConfiguration_Factory(dataStoreProvider, jsonProvider, preferencesProvider, scopeProvider, extraConfigProvider);
    }

    public static DrivewellSdkConfiguration newInstance(DataStore dataStore, b_2 json, SharedPreferences sharedPreferences, CoroutineScope coroutineScope, Function3 extraConfig) {
        return new DrivewellSdkConfiguration(dataStore, json, sharedPreferences, coroutineScope, extraConfig);
    }

    @Override
    public DrivewellSdkConfiguration get() {
        // Resolves all five providers in constructor order and builds a new
        // DrivewellSdkConfiguration per call; a wrong type from any provider fails its cast.
        return newInstance((DataStore) this.dataStoreProvider.get(), (b_2) this.jsonProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (CoroutineScope) this.scopeProvider.get(), (Function3) this.extraConfigProvider.get());
    }
}
