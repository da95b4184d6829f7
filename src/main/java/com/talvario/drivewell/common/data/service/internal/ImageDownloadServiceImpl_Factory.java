/*
 * Factory for ImageDownloadServiceImpl, which needs no dependencies, so one stateless factory
 * instance is shared and each get builds a new service.
 */
package com.talvario.drivewell.common.data.service.internal;

import dagger.internal.Factory;

public final class ImageDownloadServiceImpl_Factory implements Factory<ImageDownloadServiceImpl> {
    @Override
    public ImageDownloadServiceImpl get() {
        return newInstance();
    }

    public static ImageDownloadServiceImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ImageDownloadServiceImpl newInstance() {
        return new ImageDownloadServiceImpl();
    }

    /**
     * Holder class: the shared factory is created on first access to INSTANCE, reached through
     * create, under JVM class-initialization rules.
     */
    public static final class InstanceHolder {
        private static final ImageDownloadServiceImpl_Factory INSTANCE = new ImageDownloadServiceImpl_Factory();

        private InstanceHolder() {}
    }
}
