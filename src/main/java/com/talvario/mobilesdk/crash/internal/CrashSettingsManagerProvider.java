package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

/**
 * Wraps the CrashSettingsManager from managerSource with API logging.
 */
public final class CrashSettingsManagerProvider implements pb.c_2 {
    private final ec.a_2 managerSource;

    private final ec.a_2 factorySource;

    private final ec.a_2 scopeSource;

    public CrashSettingsManagerProvider(ec.a_2 managerSource,
            ec.a_2 factorySource, ec.a_2 scopeSource) {
        this.managerSource = managerSource;
        this.factorySource = factorySource;
        this.scopeSource = scopeSource;
    }

    @Override
    public CrashSettingsManager get() {
        final CrashSettingsManager manager = (CrashSettingsManager) managerSource.get();
        final CmtApiLoggerFactory factory = (CmtApiLoggerFactory) factorySource.get();
        final kotlinx.coroutines.a0_2 scope = (kotlinx.coroutines.a0_2) scopeSource.get();
        return provideCrashSettingsManager(manager, factory, scope);
    }

    public static CrashSettingsManagerProvider create(ec.a_2 managerSource,
            ec.a_2 factorySource, ec.a_2 scopeSource) {
        return new CrashSettingsManagerProvider(managerSource, factorySource, scopeSource);
    }

    /**
     * The manager passed in is the inner one, and the scope goes to ApiLoggingModule along with
     * it.
     */
    public static CrashSettingsManager provideCrashSettingsManager(
            CrashSettingsManager manager, CmtApiLoggerFactory factory, kotlinx.coroutines.a0_2 scope) {
        final CrashSettingsManager result = ApiLoggingModule.INSTANCE.provideLoggedCrashSettingsManager(manager, factory, scope);
        ld.l_2.j(result);
        return result;
    }
}
