package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class SessionMigratorFactory implements pb.c_2 {
    private final ec.a_2 dispatchersProvider;
    private final ec.a_2 suspendWorkerProvider;
    private final ec.a_2 flagProviderProvider;
    private final ec.a_2 eventSourceProvider;

    /**
     * Arguments arrive as flag provider, suspend worker, event source, dispatchers, which is not
     * the field declaration order. Callers of create must pass them in this order.
     */
    public SessionMigratorFactory(ec.a_2 provider, ec.a_2 provider2, ec.a_2 provider3, ec.a_2 provider4) {
        this.flagProviderProvider = provider;
        this.suspendWorkerProvider = provider2;
        this.eventSourceProvider = provider3;
        this.dispatchersProvider = provider4;
    }

    /**
     * Reads all four providers and builds a new SessionMigrator on every call.
     */
    @Override
    public final SessionMigrator get() {
        return provideSessionMigrator((FlagProvider) this.flagProviderProvider.get(), (SuspendWorker) this.suspendWorkerProvider.get(), (EventSource2) this.eventSourceProvider.get(), (Dispatchers) this.dispatchersProvider.get());
    }

    public static SessionMigratorFactory create(ec.a_2 provider, ec.a_2 provider2, ec.a_2 provider3, ec.a_2 provider4) {
        return new SessionMigratorFactory(provider, provider2, provider3, provider4);
    }

    public static SessionMigrator provideSessionMigrator(FlagProvider flagProvider, SuspendWorker suspendWorker, EventSource2 eventSource2, Dispatchers dispatchers) {
        return new SessionMigrator(flagProvider, suspendWorker, eventSource2, dispatchers);
    }
}
