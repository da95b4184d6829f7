/*
 * Builds an EncryptingSessionTokenDao from a SessionTokenDao, a KeystoreHelper and a
 * kotlinx.coroutines.CoroutineScope. get() resolves the three providers in that order and returns
 * a new DAO on every call. provideSecureKey builds the same object from values already in hand.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper;

public final class SecureKeyProvider implements dagger.internal.Factory {
    private final javax.inject.Provider sessionTokenDaoProvider;
    private final javax.inject.Provider keystoreHelperProvider;
    private final javax.inject.Provider coroutineScopeProvider;

    public SecureKeyProvider(javax.inject.Provider sessionTokenDaoProvider, javax.inject.Provider keystoreHelperProvider, javax.inject.Provider coroutineScopeProvider) {
        this.sessionTokenDaoProvider = sessionTokenDaoProvider;
        this.keystoreHelperProvider = keystoreHelperProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final EncryptingSessionTokenDao get() {
        // The three casts follow constructor order. Passing the providers in another order still
        // compiles but fails here with ClassCastException.
        SessionTokenDao sessionTokenDao = (SessionTokenDao) sessionTokenDaoProvider.get();
        KeystoreHelper keystoreHelper = (KeystoreHelper) keystoreHelperProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) coroutineScopeProvider.get();
        return new EncryptingSessionTokenDao(sessionTokenDao, keystoreHelper, coroutineScope);
    }

    public static SecureKeyProvider create(javax.inject.Provider sessionTokenDaoProvider, javax.inject.Provider keystoreHelperProvider, javax.inject.Provider coroutineScopeProvider) {
        return new SecureKeyProvider(sessionTokenDaoProvider, keystoreHelperProvider, coroutineScopeProvider);
    }

    /**
     * Mirror of get(). Update both if the constructor of EncryptingSessionTokenDao changes.
     */
    public static EncryptingSessionTokenDao provideSecureKey(SessionTokenDao sessionTokenDao, KeystoreHelper keystoreHelper, kotlinx.coroutines.CoroutineScope coroutineScope) {
        return new EncryptingSessionTokenDao(sessionTokenDao, keystoreHelper, coroutineScope);
    }
}
