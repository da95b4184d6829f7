/*
 * Hands out a new NetworkErrorExtractor on each createExtractor, newExtractor or get() call, while
 * the factory itself is the single object in InstanceHolder. ApiLoggerModule declares
 * NetworkErrorExtractor as the CmtNetworkErrorExtractor binding.
 */
package com.talvario.mobilesdk.core.internal;

public final class NetworkErrorExtractorProvider implements dagger.internal.Factory {
    public static NetworkErrorExtractorProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static NetworkErrorExtractor createExtractor() {
        return new NetworkErrorExtractor();
    }

    public final NetworkErrorExtractor newExtractor() {
        return new NetworkErrorExtractor();
    }

    @Override
    public final Object get() {
        return new NetworkErrorExtractor();
    }

    public static final class InstanceHolder {
        private static final NetworkErrorExtractorProvider INSTANCE = new NetworkErrorExtractorProvider();

        private InstanceHolder() {}

        public static NetworkErrorExtractorProvider getInstance() {
            return INSTANCE;
        }
    }
}
