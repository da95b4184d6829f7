/*
 * Creates a new InitAwaitAuthenticationManager around the SessionInitializer from its provider on
 * each get, with newInstance doing the construction.
 */
package com.talvario.mobilesdk.core.internal;

public final class SdkRunnerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider bootstrapperProvider;

    public SdkRunnerFactory(javax.inject.Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public final InitAwaitAuthenticationManager get() {
        // bootstrapperProvider must yield a SessionInitializer, and any other type fails on this
        // cast.
        SessionInitializer sessionInitializer = (SessionInitializer) bootstrapperProvider.get();
        return newInstance(sessionInitializer);
    }

    public static SdkRunnerFactory create(javax.inject.Provider bootstrapperProvider) {
        return new SdkRunnerFactory(bootstrapperProvider);
    }

    public static InitAwaitAuthenticationManager newInstance(SessionInitializer sessionInitializer) {
        return new InitAwaitAuthenticationManager(sessionInitializer);
    }
}
