package com.talvario.mobilesdk.crash.internal;

/**
 * Builds a new InitAwaitCrashTriageManager around the crash state repository on each get().
 */
public final class CrashReportHandlerFactory implements pb.c_2 {
    private final ec.a_2 crashStateRepositoryProvider;

    public CrashReportHandlerFactory(ec.a_2 crashStateRepositoryProvider) {
        this.crashStateRepositoryProvider = crashStateRepositoryProvider;
    }

    @Override
    public InitAwaitCrashTriageManager get() {
        return newInstance((CrashStateRepository) this.crashStateRepositoryProvider.get());
    }

    public static CrashReportHandlerFactory create(ec.a_2 crashStateRepositoryProvider) {
        return new CrashReportHandlerFactory(crashStateRepositoryProvider);
    }

    public static InitAwaitCrashTriageManager newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitCrashTriageManager(crashStateRepository);
    }
}
