/*
 * Dagger factory that builds a new CrashSettingsUpdaterImpl on each get() from three providers: a
 * CmtIdProvider, a CrashSettingsRepository and a DefaultRetryConfiguration. get() reads each
 * provider once per call and casts the result before newInstance runs the constructor in that
 * order.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

public final class TriageCoordinatorFactory implements dagger.internal.Factory {

    private final javax.inject.Provider crashDetectionControllerProvider;

    /**
     * Must yield a DefaultRetryConfiguration. DefaultRetryConfigurationFactory returns a new one
     * on each get(), so updaters built from it share none.
     */
    private final javax.inject.Provider retryConfigProvider;

    private final javax.inject.Provider idProviderSource;

    /**
     * Arguments run id provider, repository, retry configuration; create forwards them in this
     * same order.
     */
    public TriageCoordinatorFactory(javax.inject.Provider idProviderSource, javax.inject.Provider crashDetectionControllerProvider, javax.inject.Provider retryConfigProvider) {
        this.idProviderSource = idProviderSource;
        this.crashDetectionControllerProvider = crashDetectionControllerProvider;
        this.retryConfigProvider = retryConfigProvider;
    }

    @Override
    public CrashSettingsUpdaterImpl get() {
        return newInstance(
                (CmtIdProvider) this.idProviderSource.get(),
                (CrashSettingsRepository) this.crashDetectionControllerProvider.get(),
                (DefaultRetryConfiguration) this.retryConfigProvider.get()
        );
    }

    public static TriageCoordinatorFactory create(javax.inject.Provider idProviderSource, javax.inject.Provider crashDetectionControllerProvider, javax.inject.Provider retryConfigProvider) {
        return new TriageCoordinatorFactory(idProviderSource, crashDetectionControllerProvider, retryConfigProvider);
    }

    public static CrashSettingsUpdaterImpl newInstance(CmtIdProvider idProviderSource, CrashSettingsRepository crashDetectionController, DefaultRetryConfiguration retryConfigProvider) {
        return new CrashSettingsUpdaterImpl(idProviderSource, crashDetectionController, retryConfigProvider);
    }

}
