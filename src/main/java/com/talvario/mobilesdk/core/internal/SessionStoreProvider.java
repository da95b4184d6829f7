/*
 * Dagger factory that builds a new InitAwaitSdkConfigurationRefresher around a SessionInitializer
 * from its provider on every get(). The static wrap does the same for a SessionInitializer already
 * in hand.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SessionStoreProvider implements Factory {
    /**
     * This provider must yield a SessionInitializer, because get() casts its result to that type.
     */
    private final Provider handleProvider;

    public SessionStoreProvider(Provider handleProvider) {
        this.handleProvider = handleProvider;
    }

    @Override
    public final InitAwaitSdkConfigurationRefresher get() {
        SessionInitializer sessionInitializer = (SessionInitializer) this.handleProvider.get();
        return new InitAwaitSdkConfigurationRefresher(sessionInitializer);
    }

    public static SessionStoreProvider create(Provider handleProvider) {
        return new SessionStoreProvider(handleProvider);
    }

    public static InitAwaitSdkConfigurationRefresher wrap(SessionInitializer sessionInitializer) {
        return new InitAwaitSdkConfigurationRefresher(sessionInitializer);
    }
}
