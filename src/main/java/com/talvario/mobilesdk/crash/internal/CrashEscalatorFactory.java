package com.talvario.mobilesdk.crash.internal;

/**
 * Every get() returns a new InitAwaitCrashManager around whatever repository the provider yields.
 */
public final class CrashEscalatorFactory implements pb.c_2 {
    private final ec.a_2 crashStateRepositoryProvider;

    public CrashEscalatorFactory(ec.a_2 crashStateRepositoryProvider) {
        this.crashStateRepositoryProvider = crashStateRepositoryProvider;
    }

    @Override
    public InitAwaitCrashManager get() {
        return newInstance((CrashStateRepository) this.crashStateRepositoryProvider.get());
    }

    public static CrashEscalatorFactory create(ec.a_2 crashStateRepositoryProvider) {
        return new CrashEscalatorFactory(crashStateRepositoryProvider);
    }

    public static InitAwaitCrashManager newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitCrashManager(crashStateRepository);
    }
}
