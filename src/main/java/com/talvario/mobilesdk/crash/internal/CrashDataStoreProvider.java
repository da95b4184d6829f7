package com.talvario.mobilesdk.crash.internal;

/**
 * Despite its name, this supplies InitAwaitDailyRefresh. Each get() builds a new one over the
 * repository supplier.
 */
public final class CrashDataStoreProvider implements pb.c_2 {

    private final ec.a_2 settingsProvider;

    public CrashDataStoreProvider(ec.a_2 settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static CrashDataStoreProvider create(ec.a_2 settingsProvider) {
        return new CrashDataStoreProvider(settingsProvider);
    }

    public static InitAwaitDailyRefresh newInstance(CrashStateRepository crashStateRepository) {
        return new InitAwaitDailyRefresh(crashStateRepository);
    }

    @Override
    public InitAwaitDailyRefresh get() {
        // The supplier must yield a CrashStateRepository, or this cast throws.
        return newInstance((CrashStateRepository) settingsProvider.get());
    }
}
