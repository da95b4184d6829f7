/*
 * Gives the dependency graph a `CrashSettingsRefresher` built from a provided
 * `CrashSettingsRepository`. `newInstance` does the same from a ready repository, and
 * `CrashComponentImpl.getCrashStorage` builds that object inline. The provider must yield a
 * `CrashSettingsRepository`, or `get` throws `ClassCastException`.
 */
package com.talvario.mobilesdk.crash.internal;

/**
 * Each get wraps the resolved CrashSettingsRepository in a new CrashSettingsRefresher. Nothing is
 * cached here.
 */
public final class CrashTriageRepoProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public CrashTriageRepoProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public CrashSettingsRefresher get() {
        return newInstance((CrashSettingsRepository) provider.get());
    }

    public static CrashTriageRepoProvider create(javax.inject.Provider provider) {
        return new CrashTriageRepoProvider(provider);
    }

    public static CrashSettingsRefresher newInstance(CrashSettingsRepository triageController) {
        return new CrashSettingsRefresher(triageController);
    }
}
