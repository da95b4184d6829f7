/*
 * A Dagger factory that assembles a CrashLocationReporterImpl from eight collaborators: crash
 * data, clocks, a lifecycle owner, a crash id filter, the last-location source, a location
 * reporter, coroutine dispatchers and the retry configuration. The constructor and create only
 * store the providers, so no dependency is fetched until get() runs. Each get() then resolves
 * every provider again and builds a new reporter.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.Clocks;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CrashModuleProvider implements dagger.internal.Factory {

    /**
     * All eight fields are raw javax.inject.Provider references. Their element types are fixed
     * only by the casts in get(), so the constructor, create and get() must keep the same
     * parameter order.
     */
    private final javax.inject.Provider crashDataSourceProvider;
    private final javax.inject.Provider clocksProvider;
    private final javax.inject.Provider lifecycleProvider;
    private final javax.inject.Provider filterProvider;
    private final javax.inject.Provider locationSourceProvider;
    private final javax.inject.Provider locationReporterProvider;
    private final javax.inject.Provider dispatchersProvider;
    private final javax.inject.Provider configurationProvider;

    public CrashModuleProvider(javax.inject.Provider crashDataSourceProvider, javax.inject.Provider clocksProvider,
                               javax.inject.Provider lifecycleProvider, javax.inject.Provider filterProvider, javax.inject.Provider locationSourceProvider,
                               javax.inject.Provider locationReporterProvider, javax.inject.Provider dispatchersProvider, javax.inject.Provider configurationProvider) {
        this.crashDataSourceProvider = crashDataSourceProvider;
        this.clocksProvider = clocksProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.filterProvider = filterProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.locationReporterProvider = locationReporterProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Calls each provider once per invocation, in field order. A provider bound to the wrong type
     * fails here with ClassCastException, not when the factory is constructed.
     */
    @Override
    public CrashLocationReporterImpl get() {
        return newInstance((CrashDataSource) crashDataSourceProvider.get(),
                (Clocks) clocksProvider.get(),
                (androidx.lifecycle.LifecycleOwner) lifecycleProvider.get(),
                (CrashIdFilter) filterProvider.get(),
                (LastLocationSource) locationSourceProvider.get(),
                (CrashLocationReporter) locationReporterProvider.get(),
                (Dispatchers) dispatchersProvider.get(),
                (CrashRetryConfiguration) configurationProvider.get());
    }

    public static CrashModuleProvider create(javax.inject.Provider crashDataSourceProvider, javax.inject.Provider clocksProvider,
                                             javax.inject.Provider lifecycleProvider, javax.inject.Provider filterProvider, javax.inject.Provider locationSourceProvider,
                                             javax.inject.Provider locationReporterProvider, javax.inject.Provider dispatchersProvider, javax.inject.Provider configurationProvider) {
        return new CrashModuleProvider(crashDataSourceProvider, clocksProvider, lifecycleProvider, filterProvider, locationSourceProvider,
                locationReporterProvider, dispatchersProvider, configurationProvider);
    }

    /**
     * Passes the eight dependencies straight to the CrashLocationReporterImpl constructor in the
     * same order, so callers that already hold them can skip the providers.
     */
    public static CrashLocationReporterImpl newInstance(CrashDataSource crashDataSource, Clocks clocks, androidx.lifecycle.LifecycleOwner lifecycle,
                                                        CrashIdFilter filter, LastLocationSource locationSource,
                                                        CrashLocationReporter locationReporter, Dispatchers dispatchers,
                                                        CrashRetryConfiguration crashRetryConfiguration) {
        return new CrashLocationReporterImpl(crashDataSource, clocks, lifecycle, filter, locationSource, locationReporter, dispatchers, crashRetryConfiguration);
    }

}
