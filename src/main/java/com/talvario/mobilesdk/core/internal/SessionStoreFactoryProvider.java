/*
 * Dagger factory that builds a new AwaitingSdkConfiguration around a SessionInitializer from its
 * provider on every get(). The static wrap does the same for a SessionInitializer the caller
 * already holds.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SessionStoreFactoryProvider implements Factory {
    /**
     * This provider must yield a SessionInitializer, because get() casts its result to that type.
     */
    private final Provider handleProvider;

    public SessionStoreFactoryProvider(Provider handleProvider) {
        this.handleProvider = handleProvider;
    }

    @Override
    public final AwaitingSdkConfiguration get() {
        SessionInitializer sessionInitializer = (SessionInitializer) this.handleProvider.get();
        return new AwaitingSdkConfiguration(sessionInitializer);
    }

    public static SessionStoreFactoryProvider create(Provider handleProvider) {
        return new SessionStoreFactoryProvider(handleProvider);
    }

    public static AwaitingSdkConfiguration wrap(SessionInitializer sessionInitializer) {
        return new AwaitingSdkConfiguration(sessionInitializer);
    }
}
