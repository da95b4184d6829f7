package com.talvario.mobilesdk.core.internal;

/**
 * Each get() builds a new InitAwaitCmtIdProvider. Despite its name, contextProvider must supply a
 * SessionInitializer, and storeProvider must supply a SessionInfoValidator.
 */
public final class ContextBoundFactory implements pb.c_2 {
    private final ec.a_2 contextProvider;
    private final ec.a_2 storeProvider;

    public ContextBoundFactory(ec.a_2 contextProvider, ec.a_2 storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final InitAwaitCmtIdProvider get() {
        return createInstance((SessionInitializer) this.contextProvider.get(), (SessionInfoValidator) this.storeProvider.get());
    }

    public static ContextBoundFactory createWithProviders(ec.a_2 contextProvider, ec.a_2 storeProvider) {
        return new ContextBoundFactory(contextProvider, storeProvider);
    }

    /**
     * Builds the id provider without going through providers.
     */
    public static InitAwaitCmtIdProvider createInstance(SessionInitializer sessionInitializer, SessionInfoValidator sessionInfoValidator) {
        return new InitAwaitCmtIdProvider(sessionInitializer, sessionInfoValidator);
    }
}
