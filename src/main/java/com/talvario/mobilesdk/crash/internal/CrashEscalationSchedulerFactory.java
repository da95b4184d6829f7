package com.talvario.mobilesdk.crash.internal;

/**
 * Wraps the crash state repository in a new InitAwaitCrashSettingsManager on every get().
 */
public final class CrashEscalationSchedulerFactory implements pb.c_2 {
    private final ec.a_2 crashStateRepositoryProvider;

    public CrashEscalationSchedulerFactory(ec.a_2 crashStateRepositoryProvider) {
        this.crashStateRepositoryProvider = crashStateRepositoryProvider;
    }

    @Override
    public InitAwaitCrashSettingsManager get() {
        return newInstance((CrashStateRepository) this.crashStateRepositoryProvider.get());
    }

    public static CrashEscalationSchedulerFactory create(ec.a_2 crashStateRepositoryProvider) {
        return new CrashEscalationSchedulerFactory(crashStateRepositoryProvider);
    }

    public static InitAwaitCrashSettingsManager newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitCrashSettingsManager(crashStateRepository);
    }
}
