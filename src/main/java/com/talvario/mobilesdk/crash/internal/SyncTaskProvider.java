package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

/**
 * Supplies a SuspendableTriageTask. Each get reads the id provider, database and dispatchers
 * again.
 */
public final class SyncTaskProvider implements pb.c_2 {
    private final ec.a_2 idProviderSource;

    private final ec.a_2 databaseSource;

    private final ec.a_2 dispatchersSource;

    public SyncTaskProvider(ec.a_2 idProviderSource,
            ec.a_2 databaseSource, ec.a_2 dispatchersSource) {
        this.idProviderSource = idProviderSource;
        this.databaseSource = databaseSource;
        this.dispatchersSource = dispatchersSource;
    }

    @Override
    public SuspendableTriageTask get() {
        final CmtIdProvider idProvider = (CmtIdProvider) idProviderSource.get();
        final CrashDatabase database = (CrashDatabase) databaseSource.get();
        final Dispatchers dispatchers = (Dispatchers) dispatchersSource.get();
        return provideSyncTask(idProvider, database, dispatchers);
    }

    public static SyncTaskProvider create(ec.a_2 idProviderSource,
            ec.a_2 databaseSource, ec.a_2 dispatchersSource) {
        return new SyncTaskProvider(idProviderSource, databaseSource, dispatchersSource);
    }

    /**
     * Despite this method's name, the task comes from CrashModule.createRepository; the task type
     * is fixed by what that call returns.
     */
    public static SuspendableTriageTask provideSyncTask(CmtIdProvider idProvider,
            CrashDatabase database, Dispatchers dispatchers) {
        final SuspendableTriageTask result = CrashModule.INSTANCE.createRepository(idProvider, database, dispatchers);
        ld.l_2.j(result);
        return result;
    }
}
