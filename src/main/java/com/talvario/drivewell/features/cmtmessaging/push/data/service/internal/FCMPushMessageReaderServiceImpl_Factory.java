/*
 * Supplies FCMPushMessageReaderServiceImpl to Dagger: the service needs no dependencies, so one
 * shared factory serves every request and each get builds a fresh object.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal;

import dagger.internal.Factory;

public final class FCMPushMessageReaderServiceImpl_Factory implements Factory<FCMPushMessageReaderServiceImpl> {

    /**
     * The JVM initializes this holder only when create first touches it, so the shared factory is
     * built once and lazily.
     */
    public static final class InstanceHolder {
        private static final FCMPushMessageReaderServiceImpl_Factory INSTANCE = new FCMPushMessageReaderServiceImpl_Factory();

        private InstanceHolder() {}
    }

    public static FCMPushMessageReaderServiceImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FCMPushMessageReaderServiceImpl newInstance() {
        return new FCMPushMessageReaderServiceImpl();
    }

    @Override 
    public FCMPushMessageReaderServiceImpl get() {
        return newInstance();
    }
}
