/*
 * Supplies WeirdLocationFilter, which has no constructor arguments, from one shared factory held
 * in InstanceHolder.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters;

import dagger.internal.Factory;

public final class WeirdLocationFilter_Factory implements Factory {

    public static final class InstanceHolder {
        private static final WeirdLocationFilter_Factory INSTANCE = new WeirdLocationFilter_Factory();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the same factory on every call, and the holder creates its INSTANCE lazily on first
     * access.
     */
    public static WeirdLocationFilter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WeirdLocationFilter newInstance() {
        return new WeirdLocationFilter();
    }

    @Override // javax.inject.Provider
    public WeirdLocationFilter get() {
        return newInstance();
    }
}
