/*
 * A Dagger factory that wraps the CrashStateRepository from its provider in a new
 * InitAwaitInternalCrashSettings on every get(). The repository is fetched only when get() runs,
 * not when the factory is created.
 */
package com.talvario.mobilesdk.crash.internal;

public final class InternalSettingsProvider implements dagger.internal.Factory {

    private final javax.inject.Provider settingsProvider;

    public InternalSettingsProvider(javax.inject.Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static InternalSettingsProvider create(javax.inject.Provider settingsProvider) {
        return new InternalSettingsProvider(settingsProvider);
    }

    public static InitAwaitInternalCrashSettings newInstance(CrashStateRepository repository) {
        return new InitAwaitInternalCrashSettings(repository);
    }

    @Override
    public InitAwaitInternalCrashSettings get() {
        return newInstance((CrashStateRepository) settingsProvider.get());
    }
}
