package com.talvario.mobilesdk.crash.internal;

/**
 * Supplies InitAwaitEmsService rather than an EmsService. Each get() builds a new one over the
 * same repository supplier.
 */
public final class EmsServiceProvider implements pb.c_2 {

    private final ec.a_2 settingsProvider;

    public EmsServiceProvider(ec.a_2 settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static EmsServiceProvider create(ec.a_2 settingsProvider) {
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
