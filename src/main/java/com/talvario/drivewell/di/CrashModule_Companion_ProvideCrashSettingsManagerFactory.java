/*
 * Supplies a CrashSettingsManager for dependency injection by delegating to
 * CrashModule.Companion.provideCrashSettingsManager and checking the result is not null. create()
 * always returns the one factory instance kept in InstanceHolder, and get() simply forwards to the
 * static provide method.
 */
package com.talvario.drivewell.di;

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideCrashSettingsManagerFactory implements Factory<CrashSettingsManager> {

    public static final class InstanceHolder {
        /**
         * Created on first load of the holder, so later create() calls share it.
         */
        private static final CrashModule_Companion_ProvideCrashSettingsManagerFactory INSTANCE = new CrashModule_Companion_ProvideCrashSettingsManagerFactory();

        private InstanceHolder() {
        }

        public static CrashModule_Companion_ProvideCrashSettingsManagerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CrashModule_Companion_ProvideCrashSettingsManagerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static CrashSettingsManager provideCrashSettingsManager() {
        CrashSettingsManager provideCrashSettingsManager = CrashModule.Companion.provideCrashSettingsManager();
        // Throws if the module returned null rather than passing it on.
        Preconditions.checkNotNullFromProvides(provideCrashSettingsManager);
        return provideCrashSettingsManager;
    }

    @Override
    public CrashSettingsManager get() {
        return provideCrashSettingsManager();
    }
}
