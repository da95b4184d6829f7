/*
 * Dagger factory that builds a new SessionMigrator on each get call. It pulls a flag provider, a
 * suspend worker, a migration data store and a Dispatchers set from four providers.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class SessionMigratorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dispatchersProvider;
    private final javax.inject.Provider suspendWorkerProvider;
    private final javax.inject.Provider flagProviderProvider;
    private final javax.inject.Provider eventSourceProvider;

    /**
     * Argument order is flag provider, suspend worker, data store, dispatchers. The fields are
     * declared in another order, so match them by name when editing.
     */
    public SessionMigratorFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        this.flagProviderProvider = provider;
        this.suspendWorkerProvider = provider2;
        this.eventSourceProvider = provider3;
        this.dispatchersProvider = provider4;
    }

    @Override
    public final SessionMigrator get() {
        // The provider stored as eventSourceProvider is cast to SessionMigrationDataStore. Any
        // provider yielding another type makes get throw ClassCastException.
        return provideSessionMigrator((FlagProvider) this.flagProviderProvider.get(), (SuspendWorker) this.suspendWorkerProvider.get(), (SessionMigrationDataStore) this.eventSourceProvider.get(), (Dispatchers) this.dispatchersProvider.get());
    }

    public static SessionMigratorFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        return new SessionMigratorFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds the migrator from already-resolved values.
     */
    public static SessionMigrator provideSessionMigrator(FlagProvider flagProvider, SuspendWorker suspendWorker, SessionMigrationDataStore eventSource2, Dispatchers dispatchers) {
        return new SessionMigrator(flagProvider, suspendWorker, eventSource2, dispatchers);
    }
}
