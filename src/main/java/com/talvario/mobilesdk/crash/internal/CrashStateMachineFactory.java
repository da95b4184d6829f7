/*
 * Dagger factory that builds a new CrashFirstCrashTriageManager on every get() from three
 * providers: a CrashDataSource, a CrashEscalationController and a CrashManager. Each provider is
 * read once per get(), cast, and passed to newInstance.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

public final class CrashStateMachineFactory implements dagger.internal.Factory {
    private final javax.inject.Provider crashManagerProvider;
    private final javax.inject.Provider crashDataSourceProvider;
    private final javax.inject.Provider handlerProvider;

    /**
     * Arguments run data source, escalation controller, crash manager; create forwards them in
     * this order, which differs from the field declarations.
     */
    public CrashStateMachineFactory(javax.inject.Provider crashDataSourceProvider, javax.inject.Provider handlerProvider, javax.inject.Provider crashManagerProvider) {
        this.crashDataSourceProvider = crashDataSourceProvider;
        this.handlerProvider = handlerProvider;
        this.crashManagerProvider = crashManagerProvider;
    }

    @Override
    public CrashFirstCrashTriageManager get() {
        // handlerProvider must yield a CrashEscalationController, otherwise this cast throws
        // before the manager is built.
        return newInstance((CrashDataSource) this.crashDataSourceProvider.get(), (CrashEscalationController) this.handlerProvider.get(), (CrashManager) this.crashManagerProvider.get());
    }

    public static CrashStateMachineFactory create(javax.inject.Provider crashDataSourceProvider, javax.inject.Provider handlerProvider, javax.inject.Provider crashManagerProvider) {
        return new CrashStateMachineFactory(crashDataSourceProvider, handlerProvider, crashManagerProvider);
    }

    public static CrashFirstCrashTriageManager newInstance(CrashDataSource dataSource, CrashEscalationController handler, CrashManager crashManager) {
        return new CrashFirstCrashTriageManager(dataSource, handler, crashManager);
    }
}
