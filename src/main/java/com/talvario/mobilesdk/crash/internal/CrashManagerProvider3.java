package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

/**
 * Wraps the CrashManager from managerSource with API logging.
 */
public final class CrashManagerProvider3 implements pb.c_2 {
    private final ec.a_2 managerSource;

    private final ec.a_2 factorySource;

    private final ec.a_2 scopeSource;

    public CrashManagerProvider3(ec.a_2 managerSource,
            ec.a_2 factorySource, ec.a_2 scopeSource) {
        this.managerSource = managerSource;
        this.factorySource = factorySource;
        this.scopeSource = scopeSource;
    }

    @Override
    public CrashManager get() {
        final CrashManager manager = (CrashManager) managerSource.get();
        final CmtApiLoggerFactory factory = (CmtApiLoggerFactory) factorySource.get();
        final kotlinx.coroutines.a0_2 scope = (kotlinx.coroutines.a0_2) scopeSource.get();
        return provideCrashManager(manager, factory, scope);
    }

    public static CrashManagerProvider3 create(ec.a_2 managerSource,
            ec.a_2 factorySource, ec.a_2 scopeSource) {
        return new CrashManagerProvider3(managerSource, factorySource, scopeSource);
    }

    /**
     * The manager passed in is the inner one. The scope and logger factory are handed to
     * ApiLoggingModule along with it.
     */
    public static CrashManager provideCrashManager(CrashManager manager,
            CmtApiLoggerFactory factory, kotlinx.coroutines.a0_2 scope) {
        final CrashManager result = ApiLoggingModule.INSTANCE.provideLoggedCrashManager(manager, factory, scope);
        ld.l_2.j(result);
        return result;
    }
}
