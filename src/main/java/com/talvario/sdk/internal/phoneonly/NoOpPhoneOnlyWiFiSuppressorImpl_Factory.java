/*
 * Supplies NoOpPhoneOnlyWiFiSuppressorImpl through Dagger's Factory interface. The impl takes no
 * dependencies, so one shared factory object serves every caller, and each get() builds a fresh
 * impl.
 */
package com.talvario.sdk.internal.phoneonly;

import dagger.internal.Factory;

public final class NoOpPhoneOnlyWiFiSuppressorImpl_Factory implements Factory<NoOpPhoneOnlyWiFiSuppressorImpl> {

    @Override
    public NoOpPhoneOnlyWiFiSuppressorImpl get() {
        return newInstance();
    }

    public static NoOpPhoneOnlyWiFiSuppressorImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static NoOpPhoneOnlyWiFiSuppressorImpl newInstance() {
        return new NoOpPhoneOnlyWiFiSuppressorImpl();
    }

    /**
     * Holds the single factory. The JVM initializes this nested class on first access, so INSTANCE
     * is built lazily, and only once.
     */
    public abstract static class InstanceHolder {
        private static final NoOpPhoneOnlyWiFiSuppressorImpl_Factory INSTANCE = new NoOpPhoneOnlyWiFiSuppressorImpl_Factory();

        public static NoOpPhoneOnlyWiFiSuppressorImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
