/*
 * Supplies a LegacySessionMigrator that needs the session-token and install-id DAOs,
 * SharedPreferences, a KeystoreHelper, Dispatchers, a KeyValueStore and access to the core
 * database. The database access is forwarded as a javax.inject.Provider, so the migrator decides
 * when, or whether, that value is fetched. provideSecureStorage builds the same migrator for
 * callers that already hold the other six values.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

/**
 * Builds a new LegacySessionMigrator on every get() from six resolved values plus one unresolved
 * provider. All seven constructor parameters share one type, so their order is checked only by the
 * casts in get().
 */
public final class SecureStorageProvider implements dagger.internal.Factory {
    private final javax.inject.Provider sessionTokenDaoProvider;
    private final javax.inject.Provider installIdDaoProvider;
    private final javax.inject.Provider preferencesProvider;
    private final javax.inject.Provider keystoreHelperProvider;
    private final javax.inject.Provider dispatchersProvider;
    private final javax.inject.Provider keyValueStoreProvider;
    /**
     * Held and forwarded as a provider without being resolved, so building the migrator does not
     * by itself request the core database.
     */
    private final javax.inject.Provider coreDatabaseProvider;

    public SecureStorageProvider(javax.inject.Provider sessionTokenDaoProvider, javax.inject.Provider installIdDaoProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider keystoreHelperProvider, javax.inject.Provider dispatchersProvider, javax.inject.Provider keyValueStoreProvider, javax.inject.Provider coreDatabaseProvider) {
        this.sessionTokenDaoProvider = sessionTokenDaoProvider;
        this.installIdDaoProvider = installIdDaoProvider;
        this.preferencesProvider = preferencesProvider;
        this.keystoreHelperProvider = keystoreHelperProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.coreDatabaseProvider = coreDatabaseProvider;
    }

    @Override
    public final LegacySessionMigrator get() {
        // Each cast checks one position in the constructor order. Swapping two providers when
        // creating this factory compiles but throws ClassCastException here.
        SessionTokenDao sessionTokenDao = (SessionTokenDao) sessionTokenDaoProvider.get();
        InstallIdDao installIdDao = (InstallIdDao) installIdDaoProvider.get();
        SharedPreferences preferences = (SharedPreferences) preferencesProvider.get();
        KeystoreHelper keystoreHelper = (KeystoreHelper) keystoreHelperProvider.get();
        Dispatchers dispatchers = (Dispatchers) dispatchersProvider.get();
        KeyValueStore keyValueStore = (KeyValueStore) keyValueStoreProvider.get();
        // Passed on without calling get(). Calling it here would request the database every time a
        // migrator is built.
        javax.inject.Provider coreDbProvider = coreDatabaseProvider;
        return new LegacySessionMigrator(sessionTokenDao, installIdDao, preferences, keystoreHelper, dispatchers, keyValueStore, coreDbProvider);
    }

    /**
     * Forwards the seven providers to the constructor in the same order they arrive.
     */
    public static SecureStorageProvider create(javax.inject.Provider sessionTokenDaoProvider, javax.inject.Provider installIdDaoProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider keystoreHelperProvider, javax.inject.Provider dispatchersProvider, javax.inject.Provider keyValueStoreProvider, javax.inject.Provider coreDatabaseProvider) {
        return new SecureStorageProvider(sessionTokenDaoProvider, installIdDaoProvider, preferencesProvider, keystoreHelperProvider, dispatchersProvider, keyValueStoreProvider, coreDatabaseProvider);
    }

    /**
     * Takes javax.inject.Provider for the last argument to match get().
     */
    public static LegacySessionMigrator provideSecureStorage(SessionTokenDao sessionTokenDao, InstallIdDao installIdDao, SharedPreferences preferences, KeystoreHelper keystoreHelper, Dispatchers dispatchers, KeyValueStore keyValueStore, javax.inject.Provider coreDbProvider) {
        // Same construction as get(). coreDbProvider is handed over without being called.
        return new LegacySessionMigrator(sessionTokenDao, installIdDao, preferences, keystoreHelper, dispatchers, keyValueStore, coreDbProvider);
    }
}
