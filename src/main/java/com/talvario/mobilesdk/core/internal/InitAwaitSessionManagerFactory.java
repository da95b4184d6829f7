/*
 * Dagger factory wrapping the provider's SessionInitializer in a new InitAwaitSessionManager on
 * each get call.
 */
package com.talvario.mobilesdk.core.internal;

public final class InitAwaitSessionManagerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dependencyProvider;

    /**
     * Only stores the provider; it is not queried until get runs.
     */
    public InitAwaitSessionManagerFactory(javax.inject.Provider provider) {
        this.dependencyProvider = provider;
    }

    /**
     * Each call builds a new session manager around the SessionInitializer the provider returns.
     */
    @Override
    public final InitAwaitSessionManager get() {
        return provideInitAwaitSessionManager((SessionInitializer) this.dependencyProvider.get());
    }

    public static InitAwaitSessionManagerFactory create(javax.inject.Provider provider) {
        return new InitAwaitSessionManagerFactory(provider);
    }

    /**
     * Builds the manager straight from an initializer without a provider; get routes here after
     * its cast.
     */
    public static InitAwaitSessionManager provideInitAwaitSessionManager(SessionInitializer sdkBootstrapper) {
        return new InitAwaitSessionManager(sdkBootstrapper);
    }
}
