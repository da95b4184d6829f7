/*
 * Supplies a CrashManager for dependency injection by delegating to
 * CrashModule.Companion.provideCmtCrashManager and rejecting a null result. Every create() call
 * hands back the same stateless factory instance, and get() obtains a fresh value from the module
 * on each call.
 */
package com.talvario.drivewell.di;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideCmtCrashManagerFactory implements Factory<CrashManager> {

    /**
     * Holds the single factory instance, created when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        private static final CrashModule_Companion_ProvideCmtCrashManagerFactory INSTANCE = new CrashModule_Companion_ProvideCmtCrashManagerFactory();

        private InstanceHolder() {
        }

        public static CrashModule_Companion_ProvideCmtCrashManagerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CrashModule_Companion_ProvideCmtCrashManagerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static CrashManager provideCmtCrashManager() {
        CrashManager provideCmtCrashManager = CrashModule.Companion.provideCmtCrashManager();
        // A null from the module fails here with an exception instead of being injected.
        Preconditions.checkNotNullFromProvides(provideCmtCrashManager);
        return provideCmtCrashManager;
    }

    @Override
    public CrashManager get() {
        return provideCmtCrashManager();
    }
}
