/*
 * Dagger factory for BuildVersionImpl, which has no dependencies.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.buildversion;

import dagger.internal.Factory;

public final class BuildVersionImpl_Factory implements Factory<BuildVersionImpl> {
    /**
     * The holder class delays creating the shared factory until create() first touches it. JVM
     * class initialization makes sure that creation happens once.
     */
    public static final class InstanceHolder {
        private static final BuildVersionImpl_Factory INSTANCE = new BuildVersionImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static BuildVersionImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BuildVersionImpl newInstance() {
        return new BuildVersionImpl();
    }

    @Override
    public BuildVersionImpl get() {
        return newInstance();
    }
}
