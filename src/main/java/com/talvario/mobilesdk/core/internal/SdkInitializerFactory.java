/*
 * Creates a new TemperatureHandler around the SessionInitializer from its provider on each get.
 * SdkStarterFactory and SdkRunnerFactory follow the same pattern with the same provider type.
 */
package com.talvario.mobilesdk.core.internal;

public final class SdkInitializerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider bootstrapperProvider;

    public SdkInitializerFactory(javax.inject.Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public final TemperatureHandler get() {
        // bootstrapperProvider must yield a SessionInitializer, as this cast requires.
        SessionInitializer sessionInitializer = (SessionInitializer) bootstrapperProvider.get();
        return newInstance(sessionInitializer);
    }

    public static SdkInitializerFactory create(javax.inject.Provider bootstrapperProvider) {
        return new SdkInitializerFactory(bootstrapperProvider);
    }

    public static TemperatureHandler newInstance(SessionInitializer sessionInitializer) {
        return new TemperatureHandler(sessionInitializer);
    }
}
