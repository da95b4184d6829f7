/*
 * Supplies a CrashTriageManager for dependency injection through
 * CrashModule.Companion.provideCrashTriageManager, failing on a null result. The factory keeps no
 * state, so one shared instance from InstanceHolder serves every create() call, and get() asks the
 * module again each time.
 */
package com.talvario.drivewell.di;

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideCrashTriageManagerFactory implements Factory<CrashTriageManager> {

    public static final class InstanceHolder {
        /**
         * The only instance, built lazily when InstanceHolder is first loaded.
         */
        private static final CrashModule_Companion_ProvideCrashTriageManagerFactory INSTANCE = new CrashModule_Companion_ProvideCrashTriageManagerFactory();

        private InstanceHolder() {
        }

        public static CrashModule_Companion_ProvideCrashTriageManagerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CrashModule_Companion_ProvideCrashTriageManagerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static CrashTriageManager provideCrashTriageManager() {
        CrashTriageManager provideCrashTriageManager = CrashModule.Companion.provideCrashTriageManager();
        // A null provided value raises an exception here instead of being injected.
        Preconditions.checkNotNullFromProvides(provideCrashTriageManager);
        return provideCrashTriageManager;
    }

    @Override
    public CrashTriageManager get() {
        return provideCrashTriageManager();
    }
}
