/*
 * Creates a new SdkStarter around the SessionInitializer from its provider on each get, with
 * newInstance doing the construction.
 */
package com.talvario.mobilesdk.core.internal;

public final class SdkStarterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider bootstrapperProvider;

    public SdkStarterFactory(javax.inject.Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public final SdkStarter get() {
        // bootstrapperProvider must yield a SessionInitializer, and any other type fails on this
        // cast.
        SessionInitializer sessionInitializer = (SessionInitializer) bootstrapperProvider.get();
        return newInstance(sessionInitializer);
    }

    public static SdkStarterFactory create(javax.inject.Provider bootstrapperProvider) {
        return new SdkStarterFactory(bootstrapperProvider);
    }

    public static SdkStarter newInstance(SessionInitializer sessionInitializer) {
        return new SdkStarter(sessionInitializer);
    }
}
