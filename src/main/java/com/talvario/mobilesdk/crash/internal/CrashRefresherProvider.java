package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

/**
 * Builds a CrashPollingConfigurationRepositoryImpl. Despite its name, repositorySource must yield
 * a CrashPollingConfigurationDao, or the cast throws.
 */
public final class CrashRefresherProvider implements pb.c_2 {
    private final ec.a_2 repositorySource;

    private final ec.a_2 stateSource;

    private final ec.a_2 dispatchersSource;

    public CrashRefresherProvider(ec.a_2 repositorySource,
            ec.a_2 stateSource, ec.a_2 dispatchersSource) {
        this.repositorySource = repositorySource;
        this.stateSource = stateSource;
        this.dispatchersSource = dispatchersSource;
    }

    /**
     * Every call reads all three sources and returns a new instance. No result is cached.
     */
    @Override
    public CrashPollingConfigurationRepositoryImpl get() {
        final CrashPollingConfigurationDao repository = (CrashPollingConfigurationDao) repositorySource.get();
        final CrashSettingsService stateProvider = (CrashSettingsService) stateSource.get();
        final Dispatchers dispatchers = (Dispatchers) dispatchersSource.get();
        final CrashPollingConfigurationRepositoryImpl result = provideRefresher(repository, stateProvider, dispatchers);
        return result;
    }

    public static CrashRefresherProvider create(ec.a_2 repositorySource,
            ec.a_2 stateSource, ec.a_2 dispatchersSource) {
        return new CrashRefresherProvider(repositorySource, stateSource, dispatchersSource);
    }

    public static CrashPollingConfigurationRepositoryImpl provideRefresher(
            CrashPollingConfigurationDao repository, CrashSettingsService stateProvider,
            Dispatchers dispatchers) {
        return new CrashPollingConfigurationRepositoryImpl(repository, stateProvider,
                dispatchers);
    }
}
