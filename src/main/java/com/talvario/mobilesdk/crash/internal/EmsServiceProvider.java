/*
 * A Dagger factory that builds a new InitAwaitEmsService on each get(), using the
 * CrashStateRepository that its provider returns. newInstance is the provider-free path for
 * callers that already hold the repository.
 */
package com.talvario.mobilesdk.crash.internal;

public final class EmsServiceProvider implements dagger.internal.Factory {

    private final javax.inject.Provider settingsProvider;

    public EmsServiceProvider(javax.inject.Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static EmsServiceProvider create(javax.inject.Provider settingsProvider) {
        return new EmsServiceProvider(settingsProvider);
    }

    public static InitAwaitEmsService newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitEmsService(crashStateRepository);
    }

    @Override
    public InitAwaitEmsService get() {
        return newInstance((CrashStateRepository) settingsProvider.get());
    }
}
