/*
 * Dagger factory for InitAwaitCmtIdProvider. get() reads a SessionInitializer from contextProvider
 * and a SessionInfoValidator from storeProvider on every call, casting each raw value, and passes
 * them to createInstance, so nothing is cached here. createInstance can also be called directly
 * with ready objects, bypassing both providers.
 */
package com.talvario.mobilesdk.core.internal;

public final class ContextBoundFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider storeProvider;

    public ContextBoundFactory(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final InitAwaitCmtIdProvider get() {
        return createInstance((SessionInitializer) this.contextProvider.get(), (SessionInfoValidator) this.storeProvider.get());
    }

    public static ContextBoundFactory createWithProviders(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider) {
        return new ContextBoundFactory(contextProvider, storeProvider);
    }

    public static InitAwaitCmtIdProvider createInstance(SessionInitializer sessionInitializer, SessionInfoValidator sessionInfoValidator) {
        return new InitAwaitCmtIdProvider(sessionInitializer, sessionInfoValidator);
    }
}
