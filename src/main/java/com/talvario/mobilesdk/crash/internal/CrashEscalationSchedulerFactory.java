/*
 * Dagger factory that builds a new InitAwaitCrashSettingsManager on each get(), giving it the
 * CrashStateRepository that its provider returns at that call.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashEscalationSchedulerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider crashStateRepositoryProvider;

    public CrashEscalationSchedulerFactory(javax.inject.Provider crashStateRepositoryProvider) {
        this.crashStateRepositoryProvider = crashStateRepositoryProvider;
    }

    @Override
    public InitAwaitCrashSettingsManager get() {
        return newInstance((CrashStateRepository) this.crashStateRepositoryProvider.get());
    }

    public static CrashEscalationSchedulerFactory create(javax.inject.Provider crashStateRepositoryProvider) {
        return new CrashEscalationSchedulerFactory(crashStateRepositoryProvider);
    }

    /**
     * Takes a ready repository and skips the provider; get() casts the provider's result and
     * delegates here, so both paths build the same way.
     */
    public static InitAwaitCrashSettingsManager newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitCrashSettingsManager(crashStateRepository);
    }
}
