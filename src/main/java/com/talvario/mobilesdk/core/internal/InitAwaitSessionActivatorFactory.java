package com.talvario.mobilesdk.core.internal;

public final class InitAwaitSessionActivatorFactory implements pb.c_2 {
    private final ec.a_2 dependencyProvider;

    public InitAwaitSessionActivatorFactory(ec.a_2 provider) {
        this.dependencyProvider = provider;
    }

    /**
     * Each call builds a new activator. Only the SdkBootstrapper the provider returns can be
     * shared between activators.
     */
    @Override
    public final InitAwaitSessionActivator get() {
        return provideInitAwaitSessionActivator((SdkBootstrapper) this.dependencyProvider.get());
    }

    public static InitAwaitSessionActivatorFactory create(ec.a_2 provider) {
        return new InitAwaitSessionActivatorFactory(provider);
    }

    public static InitAwaitSessionActivator provideInitAwaitSessionActivator(SdkBootstrapper sdkBootstrapper) {
        return new InitAwaitSessionActivator(sdkBootstrapper);
    }
}
