package com.talvario.mobilesdk.core.internal;

public final class InitAwaitSessionManagerFactory implements pb.c_2 {
    private final ec.a_2 dependencyProvider;

    public InitAwaitSessionManagerFactory(ec.a_2 provider) {
        this.dependencyProvider = provider;
    }

    /**
     * Each call builds a new session manager around the SdkBootstrapper the provider returns.
     */
    @Override
    public final InitAwaitSessionManager get() {
        return provideInitAwaitSessionManager((SdkBootstrapper) this.dependencyProvider.get());
    }

    public static InitAwaitSessionManagerFactory create(ec.a_2 provider) {
        return new InitAwaitSessionManagerFactory(provider);
    }

    public static InitAwaitSessionManager provideInitAwaitSessionManager(SdkBootstrapper sdkBootstrapper) {
        return new InitAwaitSessionManager(sdkBootstrapper);
    }
}
