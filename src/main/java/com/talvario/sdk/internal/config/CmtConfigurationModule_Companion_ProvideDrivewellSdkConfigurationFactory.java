/*
 * Supplies a DrivewellSdkConfiguration by delegating to CmtConfigurationModule.Companion instead
 * of calling a constructor. get() resolves four providers (a DataStore, a Json, SharedPreferences
 * and a CoroutineScope) and hands them to the static provideDrivewellSdkConfiguration, which
 * throws if the companion returns null.
 */
package com.talvario.sdk.internal.config;

import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory implements Factory {
    private final Provider dataStoreProvider;
    private final Provider jsonProvider;
    private final Provider preferencesProvider;
    private final Provider scopeProvider;

    /**
     * The argument order is dataStore, json, preferences, scope, and callers of create must pass
     * them the same way; get() forwards them to the companion in this order too.
     */
    public CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory(Provider dataStoreProvider, Provider jsonProvider, Provider preferencesProvider, Provider scopeProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.jsonProvider = jsonProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
    }

    public static CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory create(Provider dataStoreProvider, Provider jsonProvider, Provider preferencesProvider, Provider scopeProvider) {
        return new CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory(dataStoreProvider, jsonProvider, preferencesProvider, scopeProvider);
    }

    public static DrivewellSdkConfiguration provideDrivewellSdkConfiguration(DataStore dataStore, Json json, SharedPreferences sharedPreferences, CoroutineScope coroutineScope) {
        // Callers get whatever instance the companion returns, whether new or reused; this factory
        // adds no caching of its own.
        DrivewellSdkConfiguration configuration = CmtConfigurationModule.Companion.provideDrivewellSdkConfiguration(dataStore, json, sharedPreferences, coroutineScope);
        // The configuration is passed to Preconditions.checkNotNullFromProvides, then returned unchanged.
        Preconditions.checkNotNullFromProvides(configuration);
        return configuration;
    }

    @Override
    public DrivewellSdkConfiguration get() {
        return provideDrivewellSdkConfiguration((DataStore) this.dataStoreProvider.get(), (Json) this.jsonProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
