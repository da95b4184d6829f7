package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.network.common.interceptor.CmtInterceptor;

/**
 * Shared via InstanceHolder. Each createInterceptor, newInterceptor or get() call gives a new
 * CmtInterceptor, so this factory never shares interceptors.
 */
public final class InterceptorProvider implements dagger.internal.Factory {
    public static InterceptorProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static CmtInterceptor createInterceptor() {
        return new CmtInterceptor();
    }

    public final CmtInterceptor newInterceptor() {
        return new CmtInterceptor();
    }

    @Override
    public final Object get() {
        return new CmtInterceptor();
    }

    public static final class InstanceHolder {
        private static final InterceptorProvider INSTANCE = new InterceptorProvider();

        private InstanceHolder() {}

        public static InterceptorProvider getInstance() {
            return INSTANCE;
        }
    }
}
