package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.Clocks;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

/**
 * Builds a CrashLocationReporterImpl. Every get() call invokes get() on all eight suppliers and
 * then builds a new reporter from the results.
 */
public final class CrashModuleProvider implements pb.c_2 {

    private final ec.a_2 crashDataSourceProvider;
    private final ec.a_2 clocksProvider;
    private final ec.a_2 lifecycleProvider;
    private final ec.a_2 filterProvider;
    private final ec.a_2 locationSourceProvider;
    private final ec.a_2 locationReporterProvider;
    private final ec.a_2 dispatchersProvider;
    private final ec.a_2 configurationProvider;

    public CrashModuleProvider(ec.a_2 crashDataSourceProvider, ec.a_2 clocksProvider,
                               ec.a_2 lifecycleProvider, ec.a_2 filterProvider, ec.a_2 locationSourceProvider,
                               ec.a_2 locationReporterProvider, ec.a_2 dispatchersProvider, ec.a_2 configurationProvider) {
        this.crashDataSourceProvider = crashDataSourceProvider;
        this.clocksProvider = clocksProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.filterProvider = filterProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.locationReporterProvider = locationReporterProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CrashLocationReporterImpl get() {
        // The fields carry no types, so each cast must match the slot of newInstance it feeds. A
        // supplier wired into the wrong field fails here with ClassCastException, not when it is
        // wired. The built reporter takes another CrashLocationReporter as one of its
        // dependencies.
        return newInstance((CrashDataSource) crashDataSourceProvider.get(),
                (Clocks) clocksProvider.get(),
                (androidx.lifecycle.t_2) lifecycleProvider.get(),
                (CrashIdFilter) filterProvider.get(),
                (LastLocationSource) locationSourceProvider.get(),
                (CrashLocationReporter) locationReporterProvider.get(),
                (Dispatchers) dispatchersProvider.get(),
                (CrashRetryConfiguration) configurationProvider.get());
    }

    /**
     * Static twin of the constructor. The eight suppliers must keep the same order.
     */
    public static CrashModuleProvider create(ec.a_2 crashDataSourceProvider, ec.a_2 clocksProvider,
                                             ec.a_2 lifecycleProvider, ec.a_2 filterProvider, ec.a_2 locationSourceProvider,
                                             ec.a_2 locationReporterProvider, ec.a_2 dispatchersProvider, ec.a_2 configurationProvider) {
        return new CrashModuleProvider(crashDataSourceProvider, clocksProvider, lifecycleProvider, filterProvider, locationSourceProvider,
                locationReporterProvider, dispatchersProvider, configurationProvider);
    }

    /**
     * Takes dependencies that are already resolved, so no suppliers are involved.
     */
    public static CrashLocationReporterImpl newInstance(CrashDataSource crashDataSource, Clocks clocks, androidx.lifecycle.t_2 lifecycle,
                                                        CrashIdFilter filter, LastLocationSource locationSource,
                                                        CrashLocationReporter locationReporter, Dispatchers dispatchers,
                                                        CrashRetryConfiguration crashRetryConfiguration) {
        return new CrashLocationReporterImpl(crashDataSource, clocks, lifecycle, filter, locationSource, locationReporter, dispatchers, crashRetryConfiguration);
    }

}
