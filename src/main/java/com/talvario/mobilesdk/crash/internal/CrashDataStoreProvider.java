/*
 * A Dagger factory that builds a new InitAwaitDailyRefresh on each get(), using the
 * CrashStateRepository read from the wrapped provider. newInstance does the same construction for
 * callers that already hold a repository.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashDataStoreProvider implements dagger.internal.Factory {

    private final javax.inject.Provider settingsProvider;

    public CrashDataStoreProvider(javax.inject.Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static CrashDataStoreProvider create(javax.inject.Provider settingsProvider) {
        return new CrashDataStoreProvider(settingsProvider);
    }

    public static InitAwaitDailyRefresh newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitDailyRefresh(crashStateRepository);
    }

    @Override
    public InitAwaitDailyRefresh get() {
        return newInstance((CrashStateRepository) settingsProvider.get());
    }
}
