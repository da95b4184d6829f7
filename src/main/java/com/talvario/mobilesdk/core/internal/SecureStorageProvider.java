package com.talvario.mobilesdk.core.internal;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

/**
 * Builds a new SessionMigrator2 on every get() from six resolved values plus one unresolved
 * provider. All seven constructor parameters share one type, so their order is checked only by the
 * casts in get().
 */
public final class SecureStorageProvider implements pb.c_2 {
    private final ec.a_2 sessionTokenDaoProvider;
    private final ec.a_2 installIdDaoProvider;
    private final ec.a_2 preferencesProvider;
    private final ec.a_2 keystoreHelperProvider;
    private final ec.a_2 dispatchersProvider;
    private final ec.a_2 keyValueStoreProvider;
    private final ec.a_2 coreDatabaseProvider;

    public SecureStorageProvider(ec.a_2 sessionTokenDaoProvider, ec.a_2 installIdDaoProvider, ec.a_2 preferencesProvider, ec.a_2 keystoreHelperProvider, ec.a_2 dispatchersProvider, ec.a_2 keyValueStoreProvider, ec.a_2 coreDatabaseProvider) {
        this.sessionTokenDaoProvider = sessionTokenDaoProvider;
        this.installIdDaoProvider = installIdDaoProvider;
        this.preferencesProvider = preferencesProvider;
        this.keystoreHelperProvider = keystoreHelperProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.coreDatabaseProvider = coreDatabaseProvider;
    }

    @Override
    public final SessionMigrator2 get() {
        // Resolved in field order. Each cast throws ClassCastException if its provider is bound to
        // another type.
        SessionTokenDao sessionTokenDao = (SessionTokenDao) sessionTokenDaoProvider.get();
        InstallIdDao installIdDao = (InstallIdDao) installIdDaoProvider.get();
        SharedPreferences preferences = (SharedPreferences) preferencesProvider.get();
        KeystoreHelper keystoreHelper = (KeystoreHelper) keystoreHelperProvider.get();
        Dispatchers dispatchers = (Dispatchers) dispatchersProvider.get();
        KeyValueStore keyValueStore = (KeyValueStore) keyValueStoreProvider.get();
        // Passed on as the provider itself, not its value, so the core database is not obtained
        // while the migrator is built.
        ec.a_2 coreDbProvider = coreDatabaseProvider;
        return new SessionMigrator2(sessionTokenDao, installIdDao, preferences, keystoreHelper, dispatchers, keyValueStore, coreDbProvider);
    }

    public static SecureStorageProvider create(ec.a_2 sessionTokenDaoProvider, ec.a_2 installIdDaoProvider, ec.a_2 preferencesProvider, ec.a_2 keystoreHelperProvider, ec.a_2 dispatchersProvider, ec.a_2 keyValueStoreProvider, ec.a_2 coreDatabaseProvider) {
        return new SecureStorageProvider(sessionTokenDaoProvider, installIdDaoProvider, preferencesProvider, keystoreHelperProvider, dispatchersProvider, keyValueStoreProvider, coreDatabaseProvider);
    }

    /**
     * Takes ec.a_2 for the last argument to match get().
     */
    public static SessionMigrator2 provideSecureStorage(SessionTokenDao sessionTokenDao, InstallIdDao installIdDao, SharedPreferences preferences, KeystoreHelper keystoreHelper, Dispatchers dispatchers, KeyValueStore keyValueStore, ec.a_2 coreDbProvider) {
        return new SessionMigrator2(sessionTokenDao, installIdDao, preferences, keystoreHelper, dispatchers, keyValueStore, coreDbProvider);
    }
}
