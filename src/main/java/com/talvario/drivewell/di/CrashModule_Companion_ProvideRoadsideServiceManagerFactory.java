/*
 * Supplies a RoadsideServiceManager for dependency injection by calling
 * CrashModule.Companion.provideRoadsideServiceManager and rejecting null. create() hands back the
 * single stateless instance from InstanceHolder, and both get() and the static method reach the
 * module on each call, so any caching depends on the module itself.
 */
package com.talvario.drivewell.di;

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideRoadsideServiceManagerFactory implements Factory<RoadsideServiceManager> {

    public static final class InstanceHolder {
        /**
         * The only instance, created when InstanceHolder is first loaded and reused after.
         */
        private static final CrashModule_Companion_ProvideRoadsideServiceManagerFactory INSTANCE = new CrashModule_Companion_ProvideRoadsideServiceManagerFactory();

        private InstanceHolder() {
        }

        public static CrashModule_Companion_ProvideRoadsideServiceManagerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CrashModule_Companion_ProvideRoadsideServiceManagerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static RoadsideServiceManager provideRoadsideServiceManager() {
        RoadsideServiceManager provideRoadsideServiceManager = CrashModule.Companion.provideRoadsideServiceManager();
        // Fails with an exception if the module yields null.
        Preconditions.checkNotNullFromProvides(provideRoadsideServiceManager);
        return provideRoadsideServiceManager;
    }

    @Override
    public RoadsideServiceManager get() {
        return provideRoadsideServiceManager();
    }
}
