/*
 * Factory for SdkVersionRegistry. createRegistry, createRegistryInstance and get() each construct
 * a separate registry with no caching. The factory object itself is the single instance held in
 * InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal;

public final class SdkVersionRegistryFactory implements dagger.internal.Factory {
    public static SdkVersionRegistryFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static SdkVersionRegistry createRegistry() {
        return new SdkVersionRegistry();
    }

    public final SdkVersionRegistry createRegistryInstance() {
        return new SdkVersionRegistry();
    }

    @Override
    public final Object get() {
        return new SdkVersionRegistry();
    }

    public static final class InstanceHolder {
        private static final SdkVersionRegistryFactory INSTANCE = new SdkVersionRegistryFactory();

        private InstanceHolder() {}

        public static SdkVersionRegistryFactory getInstance() {
            return INSTANCE;
        }
    }
}
