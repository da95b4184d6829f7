package com.talvario.mobilesdk.core.internal;

/**
 * Builds an InitAwaitAuthenticationManager around the SessionInitializer. Each get() returns a new
 * instance.
 */
public final class SdkRunnerFactory implements di.Factory {
    private final inject.Provider bootstrapperProvider;

    public SdkRunnerFactory(inject.Provider bootstrapperProvider) {
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public final InitAwaitAuthenticationManager get() {
        SessionInitializer sessionInitializer = (SessionInitializer) bootstrapperProvider.get();
        return newInstance(sessionInitializer);
    }

    public static SdkRunnerFactory create(inject.Provider bootstrapperProvider) {
        return new SdkRunnerFactory(bootstrapperProvider);
    }

    public static InitAwaitAuthenticationManager newInstance(SessionInitializer sessionInitializer) {
        return new InitAwaitAuthenticationManager(sessionInitializer);
    }
}
