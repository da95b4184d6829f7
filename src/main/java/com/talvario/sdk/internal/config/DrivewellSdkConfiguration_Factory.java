/*
 * Constructs DrivewellSdkConfiguration directly through its constructor from five providers: a
 * DataStore, a Json, SharedPreferences, a CoroutineScope and a Kotlin Function2 for extra
 * configuration. get() resolves each provider once per call, casts the results and forwards them
 * through newInstance, so each call produces a separate configuration object.
 */
package com.talvario.sdk.internal.config;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import kotlin.jvm.functions.Function2;

public final class DrivewellSdkConfiguration_Factory implements Factory {
    private final Provider dataStoreProvider;
    private final Provider extraConfigProvider;
    private final Provider jsonProvider;
    private final Provider preferencesProvider;
    private final Provider scopeProvider;

    /**
     * extraConfigProvider comes last here, even though its field is declared second; the
     * constructor, create and get() all use the order dataStore, json, preferences, scope, extra.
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

    /**
     * The Function2 passes through with no type arguments, so nothing here checks what it accepts
     * or returns.
     */
    public static DrivewellSdkConfiguration newInstance(DataStore dataStore, Json json, SharedPreferences sharedPreferences, CoroutineScope coroutineScope, Function2 extraConfig) {
        return new DrivewellSdkConfiguration(dataStore, json, sharedPreferences, coroutineScope, extraConfig);
    }

    @Override
    public DrivewellSdkConfiguration get() {
        return newInstance((DataStore) this.dataStoreProvider.get(), (Json) this.jsonProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (CoroutineScope) this.scopeProvider.get(), (Function2) this.extraConfigProvider.get());
    }
}
