package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper;

/**
 * Each get() builds a new EncryptingSessionTokenDao over the SessionTokenDao, a KeystoreHelper and
 * the coroutine scope value.
 */
public final class SecureKeyProvider implements pb.c_2 {
    private final ec.a_2 sessionTokenDaoProvider;
    private final ec.a_2 keystoreHelperProvider;
    private final ec.a_2 coroutineScopeProvider;

    public SecureKeyProvider(ec.a_2 sessionTokenDaoProvider, ec.a_2 keystoreHelperProvider, ec.a_2 coroutineScopeProvider) {
        this.sessionTokenDaoProvider = sessionTokenDaoProvider;
        this.keystoreHelperProvider = keystoreHelperProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final EncryptingSessionTokenDao get() {
        // All three are resolved eagerly, and a provider bound to another type throws
        // ClassCastException here. Constructor order is session DAO, keystore, scope.
        SessionTokenDao sessionTokenDao = (SessionTokenDao) sessionTokenDaoProvider.get();
        KeystoreHelper keystoreHelper = (KeystoreHelper) keystoreHelperProvider.get();
        kotlinx.coroutines.a0_2 coroutineScope = (kotlinx.coroutines.a0_2) coroutineScopeProvider.get();
        return new EncryptingSessionTokenDao(sessionTokenDao, keystoreHelper, coroutineScope);
    }

    public static SecureKeyProvider create(ec.a_2 sessionTokenDaoProvider, ec.a_2 keystoreHelperProvider, ec.a_2 coroutineScopeProvider) {
        return new SecureKeyProvider(sessionTokenDaoProvider, keystoreHelperProvider, coroutineScopeProvider);
    }

    public static EncryptingSessionTokenDao provideSecureKey(SessionTokenDao sessionTokenDao, KeystoreHelper keystoreHelper, kotlinx.coroutines.a0_2 coroutineScope) {
        return new EncryptingSessionTokenDao(sessionTokenDao, keystoreHelper, coroutineScope);
    }
}
