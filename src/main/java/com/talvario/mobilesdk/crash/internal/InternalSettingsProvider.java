package com.talvario.mobilesdk.crash.internal;

/**
 * Builds a new InitAwaitInternalCrashSettings on each get(). The supplier must yield a
 * CrashStateRepository, or the cast throws.
 */
public final class InternalSettingsProvider implements pb.c_2 {

    private final ec.a_2 settingsProvider;

    public InternalSettingsProvider(ec.a_2 settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static InternalSettingsProvider create(ec.a_2 settingsProvider) {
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
