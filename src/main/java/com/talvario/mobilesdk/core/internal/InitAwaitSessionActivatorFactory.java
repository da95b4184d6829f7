/*
 * Dagger factory wrapping the SessionInitializer from its provider in an
 * InitAwaitSessionActivator.
 */
package com.talvario.mobilesdk.core.internal;

public final class InitAwaitSessionActivatorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dependencyProvider;

    public InitAwaitSessionActivatorFactory(javax.inject.Provider provider) {
        this.dependencyProvider = provider;
    }

    /**
     * Each call builds a new activator. Only the SessionInitializer the provider returns can be
     * shared between activators.
     */
    @Override
    public final InitAwaitSessionActivator get() {
        return provideInitAwaitSessionActivator((SessionInitializer) this.dependencyProvider.get());
    }

    /**
     * Only stores the provider; nothing is resolved until get runs.
     */
    public static InitAwaitSessionActivatorFactory create(javax.inject.Provider provider) {
        return new InitAwaitSessionActivatorFactory(provider);
    }

    /**
     * Builds the activator straight from an initializer, with no provider involved; get routes
     * through here after its cast.
     */
    public static InitAwaitSessionActivator provideInitAwaitSessionActivator(SessionInitializer sdkBootstrapper) {
        return new InitAwaitSessionActivator(sdkBootstrapper);
    }
}
