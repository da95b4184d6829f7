/*
 * Dagger factory for SessionManagerImpl. Each get() call resolves the dispatchers, session token
 * store and refresh service providers in that order, casts the raw values, and hands them to
 * createInstance, so any reuse depends on the providers themselves. createWithProviders wraps
 * three providers in a new factory, and createInstance builds a SessionManagerImpl straight from
 * ready objects.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class ServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dispatchersProvider;
    private final javax.inject.Provider sessionTokenStoreProvider;
    private final javax.inject.Provider serviceProvider;

    public ServiceFactory(javax.inject.Provider dispatchersProvider, javax.inject.Provider sessionTokenStoreProvider, javax.inject.Provider serviceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sessionTokenStoreProvider = sessionTokenStoreProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final SessionManagerImpl get() {
        // A provider yielding the wrong type fails here with ClassCastException, because the raw
        // providers give no compile-time check.
        return createInstance((Dispatchers) this.dispatchersProvider.get(), (SessionTokenStore) this.sessionTokenStoreProvider.get(), (SessionRefreshService) this.serviceProvider.get());
    }

    public static ServiceFactory createWithProviders(javax.inject.Provider dispatchersProvider, javax.inject.Provider sessionTokenStoreProvider, javax.inject.Provider serviceProvider) {
        return new ServiceFactory(dispatchersProvider, sessionTokenStoreProvider, serviceProvider);
    }

    public static SessionManagerImpl createInstance(Dispatchers dispatchers, SessionTokenStore sessionTokenStore, SessionRefreshService sessionRefreshService) {
        return new SessionManagerImpl(dispatchers, sessionTokenStore, sessionRefreshService);
    }
}
