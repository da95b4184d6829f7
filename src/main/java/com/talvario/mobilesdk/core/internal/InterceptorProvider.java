/*
 * Stateless factory for ServerErrorInterceptor with three entry points: the static
 * createInterceptor, the instance method newInterceptor, and get(). get() returns Object because
 * dagger.internal.Factory is used here without a type argument.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

/**
 * Shared via InstanceHolder. Each createInterceptor, newInterceptor or get() call gives a new
 * ServerErrorInterceptor, so this factory never shares interceptors.
 */
public final class InterceptorProvider implements dagger.internal.Factory {
    public static InterceptorProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ServerErrorInterceptor createInterceptor() {
        return new ServerErrorInterceptor();
    }

    public final ServerErrorInterceptor newInterceptor() {
        return new ServerErrorInterceptor();
    }

    @Override
    public final Object get() {
        // No null check is needed, because a constructor call cannot return null.
        return new ServerErrorInterceptor();
    }

    public static final class InstanceHolder {
        /**
         * Set the first time InstanceHolder is used. Class initialization runs once, so
         * getInstance always returns this same object.
         */
        private static final InterceptorProvider INSTANCE = new InterceptorProvider();

        private InstanceHolder() {}

        public static InterceptorProvider getInstance() {
            return INSTANCE;
        }
    }
}
