/*
 * Supplies a DuplicateListenerImpl, which takes no dependencies. create() always returns one
 * shared factory held in a lazily initialized holder, while get() builds a new listener on every
 * call.
 */
package com.talvario.sdk.internal.coordinate;

import dagger.internal.Factory;

public final class DuplicateListenerImpl_Factory implements Factory {

    /**
     * The JVM loads this holder only when getInstance is first called.
     */
    public static abstract class DuplicateListenerFactoryInstanceHolder {
        private static final DuplicateListenerImpl_Factory instance = new DuplicateListenerImpl_Factory();

        public static DuplicateListenerImpl_Factory getInstance() {
            return instance;
        }
    }

    public static DuplicateListenerImpl_Factory create() {
        return DuplicateListenerFactoryInstanceHolder.getInstance();
    }

    public static DuplicateListenerImpl newInstance() {
        return new DuplicateListenerImpl();
    }

    @Override
    public DuplicateListenerImpl get() {
        return newInstance();
    }
}
