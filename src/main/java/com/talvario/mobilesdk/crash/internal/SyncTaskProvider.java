/*
 * Dagger factory that supplies a SuspendableTriageTask by passing an id provider, the
 * CrashDatabase and Dispatchers to CrashModule's createRepository. get resolves the three
 * providers in that order on each call and defers to provideSyncTask, so both paths share one null
 * check. Whether the task is shared depends on the module.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class SyncTaskProvider implements dagger.internal.Factory {
    private final javax.inject.Provider idProviderSource;

    private final javax.inject.Provider databaseSource;

    private final javax.inject.Provider dispatchersSource;

    public SyncTaskProvider(javax.inject.Provider idProviderSource,
            javax.inject.Provider databaseSource, javax.inject.Provider dispatchersSource) {
        this.idProviderSource = idProviderSource;
        this.databaseSource = databaseSource;
        this.dispatchersSource = dispatchersSource;
    }

    @Override
    public SuspendableTriageTask get() {
        final CmtIdProvider idProvider = (CmtIdProvider) idProviderSource.get();
        // The provider behind databaseSource must supply a CrashDatabase; a wrong binding fails
        // here with ClassCastException.
        final CrashDatabase database = (CrashDatabase) databaseSource.get();
        final Dispatchers dispatchers = (Dispatchers) dispatchersSource.get();
        return provideSyncTask(idProvider, database, dispatchers);
    }

    public static SyncTaskProvider create(javax.inject.Provider idProviderSource,
            javax.inject.Provider databaseSource, javax.inject.Provider dispatchersSource) {
        return new SyncTaskProvider(idProviderSource, databaseSource, dispatchersSource);
    }

    public static SuspendableTriageTask provideSyncTask(CmtIdProvider idProvider,
            CrashDatabase database, Dispatchers dispatchers) {
        // The result is typed as the task interface, so callers see only perform, whatever class
        // the module builds.
        final SuspendableTriageTask result = CrashModule.INSTANCE.createRepository(idProvider, database, dispatchers);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
