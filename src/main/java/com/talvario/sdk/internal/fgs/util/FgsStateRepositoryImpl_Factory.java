/*
 * Supplies new FgsStateRepositoryImpl objects, which need no dependencies, through one shared
 * factory instance that create obtains from InstanceHolder.
 */
package com.talvario.sdk.internal.fgs.util;

import dagger.internal.Factory;

public final class FgsStateRepositoryImpl_Factory implements Factory {
    public static FgsStateRepositoryImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static FgsStateRepositoryImpl newInstance() {
        return new FgsStateRepositoryImpl();
    }

    @Override
    public FgsStateRepositoryImpl get() {
        // Nothing is cached here, so every call yields a distinct repository object.
        return newInstance();
    }

    public static abstract class InstanceHolder {
        private static final FgsStateRepositoryImpl_Factory INSTANCE = new FgsStateRepositoryImpl_Factory();

        public static FgsStateRepositoryImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
