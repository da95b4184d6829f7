/*
 * Dagger factory for DefaultRetryConfiguration that holds no state and is shared as one instance
 * through a lazily initialized holder class.
 */
package com.talvario.mobilesdk.crash.internal;

public final class DefaultRetryConfigurationFactory implements dagger.internal.Factory {

    /**
     * Loaded by the JVM only when getInstance() first touches it, so INSTANCE is built lazily and
     * once.
     */
    public static final class SingletonHolder {
        private static final DefaultRetryConfigurationFactory INSTANCE = new DefaultRetryConfigurationFactory();

        private SingletonHolder() {}

        public static DefaultRetryConfigurationFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DefaultRetryConfigurationFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static DefaultRetryConfiguration createDefaultRetryConfiguration() {
        return new DefaultRetryConfiguration();
    }

    @Override
    public DefaultRetryConfiguration get() {
        // Each get() builds a new DefaultRetryConfiguration through newDefaultRetryConfiguration
        // and the static create method, so callers do not share one through it.
        return newDefaultRetryConfiguration();
    }

    public DefaultRetryConfiguration newDefaultRetryConfiguration() {
        return createDefaultRetryConfiguration();
    }

}
