package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

/**
 * Builds a new CrashFirstCrashTriageManager on every get().
 */
public final class CrashStateMachineFactory implements pb.c_2 {
    private final ec.a_2 crashManagerProvider;
    private final ec.a_2 crashDataSourceProvider;
    private final ec.a_2 handlerProvider;

    /**
     * Order is data source, escalation handler, crash manager, as in create and newInstance,
     * though the fields are declared in another order.
     */
    public CrashStateMachineFactory(ec.a_2 crashDataSourceProvider, ec.a_2 handlerProvider, ec.a_2 crashManagerProvider) {
        this.crashDataSourceProvider = crashDataSourceProvider;
        this.handlerProvider = handlerProvider;
        this.crashManagerProvider = crashManagerProvider;
    }

    @Override
    public CrashFirstCrashTriageManager get() {
        return newInstance((CrashDataSource) this.crashDataSourceProvider.get(), (CrashEscalationController) this.handlerProvider.get(), (CrashManager) this.crashManagerProvider.get());
    }

    public static CrashStateMachineFactory create(ec.a_2 crashDataSourceProvider, ec.a_2 handlerProvider, ec.a_2 crashManagerProvider) {
        return new CrashStateMachineFactory(crashDataSourceProvider, handlerProvider, crashManagerProvider);
    }

    public static CrashFirstCrashTriageManager newInstance(CrashDataSource dataSource, CrashEscalationController handler, CrashManager crashManager) {
        return new CrashFirstCrashTriageManager(dataSource, handler, crashManager);
    }
}
