/*
 * Supplies LegacyDriveDetectorServiceStateImpl objects, which need no dependencies, through the
 * Dagger Factory interface; create returns the one shared factory and each get builds a fresh
 * instance.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import dagger.internal.Factory;

public final class LegacyDriveDetectorServiceStateImpl_Factory implements Factory {
    public static LegacyDriveDetectorServiceStateImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static LegacyDriveDetectorServiceStateImpl newInstance() {
        return new LegacyDriveDetectorServiceStateImpl();
    }

    @Override
    public LegacyDriveDetectorServiceStateImpl get() {
        return newInstance();
    }

    public static abstract class InstanceHolder {
        /**
         * Initialized when InstanceHolder is first loaded, so the first create call sets it up
         * lazily and every later call reuses the same factory object.
         */
        private static final LegacyDriveDetectorServiceStateImpl_Factory INSTANCE = new LegacyDriveDetectorServiceStateImpl_Factory();

        public static LegacyDriveDetectorServiceStateImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
