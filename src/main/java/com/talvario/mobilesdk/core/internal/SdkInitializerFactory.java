package com.talvario.mobilesdk.core.internal;

/**
 * Builds a TemperatureHandler around the provided SessionInitializer, a new one per get().
 */
public final class SdkInitializerFactory implements di.Factory {
    private final inject.Provider bootstrapperProvider;

    public SdkInitializerFactory(inject.Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public final TemperatureHandler get() {
        SessionInitializer sessionInitializer = (SessionInitializer) bootstrapperProvider.get();
        return newInstance(sessionInitializer);
    }

    public static SdkInitializerFactory create(inject.Provider bootstrapperProvider) {
        return new SdkInitializerFactory(bootstrapperProvider);
    }

    public static TemperatureHandler newInstance(SessionInitializer sessionInitializer) {
        return new TemperatureHandler(sessionInitializer);
    }
}
