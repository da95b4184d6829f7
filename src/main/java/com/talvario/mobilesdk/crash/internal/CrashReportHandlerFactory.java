/*
 * Dagger factory that builds a new InitAwaitCrashTriageManager on every get(), passing the
 * CrashStateRepository read from its provider at that moment.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashReportHandlerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider crashStateRepositoryProvider;

    public CrashReportHandlerFactory(javax.inject.Provider crashStateRepositoryProvider) {
        this.crashStateRepositoryProvider = crashStateRepositoryProvider;
    }

    @Override
    public InitAwaitCrashTriageManager get() {
        return newInstance((CrashStateRepository) this.crashStateRepositoryProvider.get());
    }

    public static CrashReportHandlerFactory create(javax.inject.Provider crashStateRepositoryProvider) {
        return new CrashReportHandlerFactory(crashStateRepositoryProvider);
    }

    /**
     * Builds from a ready repository without touching the provider; get() reaches the same
     * constructor through this method after its cast.
     */
    public static InitAwaitCrashTriageManager newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitCrashTriageManager(crashStateRepository);
    }
}
