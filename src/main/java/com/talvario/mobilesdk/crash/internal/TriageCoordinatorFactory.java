package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

/**
 * get() yields a new CrashSettingsUpdaterImpl, built from three providers each time.
 */
public final class TriageCoordinatorFactory implements pb.c_2 {

    private final ec.a_2 crashDetectionControllerProvider;

    private final ec.a_2 retryConfigProvider;

    private final ec.a_2 idProviderSource;

    /**
     * Order is id source, detection controller, retry configuration; a swapped argument compiles
     * and fails only at the cast in get().
     */
    public TriageCoordinatorFactory(ec.a_2 idProviderSource, ec.a_2 crashDetectionControllerProvider, ec.a_2 retryConfigProvider) {
        this.idProviderSource = idProviderSource;
        this.crashDetectionControllerProvider = crashDetectionControllerProvider;
        this.retryConfigProvider = retryConfigProvider;
    }

    @Override
    public CrashSettingsUpdaterImpl get() {
        return newInstance(
                (CmtIdProvider) this.idProviderSource.get(),
                (CrashDetectionController) this.crashDetectionControllerProvider.get(),
                (DefaultRetryConfiguration) this.retryConfigProvider.get()
        );
    }

    public static TriageCoordinatorFactory create(ec.a_2 idProviderSource, ec.a_2 crashDetectionControllerProvider, ec.a_2 retryConfigProvider) {
        return new TriageCoordinatorFactory(idProviderSource, crashDetectionControllerProvider, retryConfigProvider);
    }

    public static CrashSettingsUpdaterImpl newInstance(CmtIdProvider idProviderSource, CrashDetectionController crashDetectionController, DefaultRetryConfiguration retryConfigProvider) {
        return new CrashSettingsUpdaterImpl(idProviderSource, crashDetectionController, retryConfigProvider);
    }

}
