/*
 * Dagger factory that builds a new ImpactUploaderImpl on each get() from five providers: an
 * ImpactAlertApi, a CmtIdProvider, a TimeProvider, a CmtNetworkErrorExtractor and an
 * ImpactRetryConfiguration. get() reads every provider once per call and casts each result.
 * newInstance then calls the constructor with them in that order. create only stores the
 * providers.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.util.tminternal.util.TimeProvider;

public final class CrashRequestSenderFactory implements dagger.internal.Factory {

    private final javax.inject.Provider impactAlertApiProvider;

    private final javax.inject.Provider idProvider;

    private final javax.inject.Provider timeProvider;

    private final javax.inject.Provider errorExtractorProvider;

    /**
     * CrashImpactAnalyzerFactory is one source of this type; its get() returns a new
     * ImpactRetryConfiguration on each call, so uploaders built from it do not share one.
     */
    private final javax.inject.Provider retryConfigurationProvider;

    /**
     * Constructor arguments run API, id provider, time provider, error extractor, retry
     * configuration, and create forwards them in the same order. Swapping two providers of
     * different types only shows up as a ClassCastException in get().
     */
    public CrashRequestSenderFactory(javax.inject.Provider impactAlertApiProvider, javax.inject.Provider idProvider, javax.inject.Provider timeProvider, javax.inject.Provider errorExtractorProvider, javax.inject.Provider retryConfigurationProvider) {
        this.impactAlertApiProvider = impactAlertApiProvider;
        this.idProvider = idProvider;
        this.timeProvider = timeProvider;
        this.errorExtractorProvider = errorExtractorProvider;
        this.retryConfigurationProvider = retryConfigurationProvider;
    }

    @Override
    public ImpactUploaderImpl get() {
        // The retry provider must yield ImpactRetryConfiguration, not DefaultRetryConfiguration,
        // or this cast fails.
        return newInstance(
                (ImpactAlertApi) this.impactAlertApiProvider.get(),
                (CmtIdProvider) this.idProvider.get(),
                (TimeProvider) this.timeProvider.get(),
                (CmtNetworkErrorExtractor) this.errorExtractorProvider.get(),
                (ImpactRetryConfiguration) this.retryConfigurationProvider.get()
        );
    }

    public static CrashRequestSenderFactory create(javax.inject.Provider impactAlertApiProvider, javax.inject.Provider idProvider, javax.inject.Provider timeProvider, javax.inject.Provider errorExtractorProvider, javax.inject.Provider retryConfigurationProvider) {
        return new CrashRequestSenderFactory(impactAlertApiProvider, idProvider, timeProvider, errorExtractorProvider, retryConfigurationProvider);
    }

    public static ImpactUploaderImpl newInstance(ImpactAlertApi impactAlertApi, CmtIdProvider idProvider, TimeProvider timeProvider, CmtNetworkErrorExtractor errorExtractorProvider, ImpactRetryConfiguration retryConfiguration) {
        return new ImpactUploaderImpl(impactAlertApi, idProvider, timeProvider, errorExtractorProvider, retryConfiguration);
    }

}
