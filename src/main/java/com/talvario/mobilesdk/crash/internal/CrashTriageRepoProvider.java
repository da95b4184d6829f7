package com.talvario.mobilesdk.crash.internal;

/**
 * Each get wraps the resolved CrashDetectionController in a new CrashSettingsRefresher. Nothing is
 * cached here.
 */
public final class CrashTriageRepoProvider implements pb.c_2 {
    private final ec.a_2 provider;

    public CrashTriageRepoProvider(ec.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public CrashSettingsRefresher get() {
        return newInstance((CrashDetectionController) provider.get());
    }

    public static CrashTriageRepoProvider create(ec.a_2 provider) {
        return new CrashTriageRepoProvider(provider);
    }

    public static CrashSettingsRefresher newInstance(CrashDetectionController triageController) {
        return new CrashSettingsRefresher(triageController);
    }
}
