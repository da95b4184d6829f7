package com.talvario.mobilesdk.crash.internal;

/**
 * Each get builds a new InitAwaitTowService from the CrashStateRepository resolved at that call.
 */
public final class CrashTimeoutProvider implements pb.c_2 {
    private final ec.a_2 provider;

    public CrashTimeoutProvider(ec.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public InitAwaitTowService get() {
        return newInstance((CrashStateRepository) provider.get());
    }

    public static CrashTimeoutProvider create(ec.a_2 provider) {
        return new CrashTimeoutProvider(provider);
    }

    public static InitAwaitTowService newInstance(CrashStateRepository stateRepository) {
        return new InitAwaitTowService(stateRepository);
    }
}
