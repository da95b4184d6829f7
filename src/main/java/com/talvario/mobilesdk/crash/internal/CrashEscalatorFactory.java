/*
 * Dagger factory that builds a new InitAwaitCrashManager on each get() from the
 * CrashStateRepository that its single provider returns.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashEscalatorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider crashStateRepositoryProvider;

    public CrashEscalatorFactory(javax.inject.Provider crashStateRepositoryProvider) {
        this.crashStateRepositoryProvider = crashStateRepositoryProvider;
    }

    @Override
    public InitAwaitCrashManager get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // CrashStateRepository; newInstance below skips the provider entirely.
        return newInstance((CrashStateRepository) this.crashStateRepositoryProvider.get());
    }

    public static CrashEscalatorFactory create(javax.inject.Provider crashStateRepositoryProvider) {
        return new CrashEscalatorFactory(crashStateRepositoryProvider);
    }

    public static InitAwaitCrashManager newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitCrashManager(crashStateRepository);
    }
}
