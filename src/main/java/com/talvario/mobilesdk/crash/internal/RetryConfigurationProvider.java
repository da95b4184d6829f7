/*
 * A Dagger factory for CrashRetryConfiguration. The factory itself is one shared instance, reached
 * through InstanceHolder, while get(), createConfiguration and newConfiguration each build a new
 * configuration.
 */
package com.talvario.mobilesdk.crash.internal;

public final class RetryConfigurationProvider implements dagger.internal.Factory {

    public static RetryConfigurationProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static CrashRetryConfiguration createConfiguration() {
        return new CrashRetryConfiguration();
    }

    public static final class InstanceHolder {

        /**
         * This is set when InstanceHolder is first loaded, so the JVM class-initialization rules
         * give lazy, thread-safe creation of the shared factory.
         */
        private static final RetryConfigurationProvider instance = new RetryConfigurationProvider();

        private InstanceHolder() {}

        public static RetryConfigurationProvider getInstance() {
            return instance;
        }
    }

    @Override
    public Object get() {
        return new CrashRetryConfiguration();
    }

    public final CrashRetryConfiguration newConfiguration() {
        return new CrashRetryConfiguration();
    }
}
