/*
 * Dagger factory that builds a CrashPollingConfigurationRepositoryImpl from a polling
 * configuration DAO, a CrashSettingsApi and Dispatchers. get resolves and casts the three
 * providers in that order, then calls provideRefresher. That method invokes the constructor
 * directly with no null check, so every call returns a new repository.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CrashRefresherProvider implements dagger.internal.Factory {
    /**
     * Must supply a CrashPollingConfigurationDao, not a repository; get casts its result to that
     * type.
     */
    private final javax.inject.Provider repositorySource;

    /**
     * Must supply the CrashSettingsApi that becomes the repository's second constructor argument.
     */
    private final javax.inject.Provider stateSource;

    private final javax.inject.Provider dispatchersSource;

    public CrashRefresherProvider(javax.inject.Provider repositorySource,
            javax.inject.Provider stateSource, javax.inject.Provider dispatchersSource) {
        this.repositorySource = repositorySource;
        this.stateSource = stateSource;
        this.dispatchersSource = dispatchersSource;
    }

    @Override
    public CrashPollingConfigurationRepositoryImpl get() {
        final CrashPollingConfigurationDao repository = (CrashPollingConfigurationDao) repositorySource.get();
        final CrashSettingsApi stateProvider = (CrashSettingsApi) stateSource.get();
        final Dispatchers dispatchers = (Dispatchers) dispatchersSource.get();
        final CrashPollingConfigurationRepositoryImpl result = provideRefresher(repository, stateProvider, dispatchers);
        return result;
    }

    public static CrashRefresherProvider create(javax.inject.Provider repositorySource,
            javax.inject.Provider stateSource, javax.inject.Provider dispatchersSource) {
        return new CrashRefresherProvider(repositorySource, stateSource, dispatchersSource);
    }

    public static CrashPollingConfigurationRepositoryImpl provideRefresher(
            CrashPollingConfigurationDao repository, CrashSettingsApi stateProvider,
            Dispatchers dispatchers) {
        return new CrashPollingConfigurationRepositoryImpl(repository, stateProvider,
                dispatchers);
    }
}
