package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

/**
 * Builds a new CrashPollingConfigurationUpdaterImpl on every get.
 */
public final class CrashConfigPollerProvider implements pb.c_2 {
    private final ec.a_2 repositorySource;

    private final ec.a_2 idProviderSource;

    private final ec.a_2 configSource;

    public CrashConfigPollerProvider(ec.a_2 repositorySource,
            ec.a_2 idProviderSource, ec.a_2 configSource) {
        this.repositorySource = repositorySource;
        this.idProviderSource = idProviderSource;
        this.configSource = configSource;
    }

    @Override
    public CrashPollingConfigurationUpdaterImpl get() {
        // Each source must yield the type cast here, otherwise get throws ClassCastException.
        // configSource must yield a DefaultRetryConfiguration.
        final CrashPollingRepository refresher = (CrashPollingRepository) repositorySource.get();
        final CmtIdProvider idProvider = (CmtIdProvider) idProviderSource.get();
        final DefaultRetryConfiguration retryConfiguration = (DefaultRetryConfiguration) configSource.get();
        final CrashPollingConfigurationUpdaterImpl result = provideConfigPoller(refresher, idProvider, retryConfiguration);
        return result;
    }

    public static CrashConfigPollerProvider create(ec.a_2 repositorySource,
            ec.a_2 idProviderSource, ec.a_2 configSource) {
        return new CrashConfigPollerProvider(repositorySource, idProviderSource, configSource);
    }

    public static CrashPollingConfigurationUpdaterImpl provideConfigPoller(
            CrashPollingRepository refresher, CmtIdProvider idProvider,
            DefaultRetryConfiguration retryConfiguration) {
        return new CrashPollingConfigurationUpdaterImpl(refresher, idProvider,
                retryConfiguration);
    }
}
