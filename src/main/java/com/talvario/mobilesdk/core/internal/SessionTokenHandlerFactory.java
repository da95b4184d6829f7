/*
 * Injection factory that builds a SessionTokenHandler from a Dispatchers and a SessionTokenDao.
 * get pulls both from their providers on every call, so each call returns a new handler. create
 * and newHandler are static entry points for wiring with providers or with ready instances.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class SessionTokenHandlerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dispatchersProvider;

    private final javax.inject.Provider sessionTokenDaoProvider;

    public SessionTokenHandlerFactory(javax.inject.Provider dispatchersProvider,
            javax.inject.Provider sessionTokenDaoProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sessionTokenDaoProvider = sessionTokenDaoProvider;
    }

    @Override
    public SessionTokenHandler get() {
        // The providers are raw, so the casts happen here; a provider yielding another type fails
        // with ClassCastException.
        return newHandler((Dispatchers)dispatchersProvider.get(), (SessionTokenDao)sessionTokenDaoProvider.get());
    }

    public static SessionTokenHandlerFactory create(javax.inject.Provider dispatchersProvider,
            javax.inject.Provider sessionTokenDaoProvider) {
        return new SessionTokenHandlerFactory(dispatchersProvider, sessionTokenDaoProvider);
    }

    public static SessionTokenHandler newHandler(Dispatchers dispatchers,
            SessionTokenDao sessionTokenDao) {
        return new SessionTokenHandler(dispatchers, sessionTokenDao);
    }
}
