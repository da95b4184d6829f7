/*
 * Supplies new ImpactReporterRetryConfiguration objects, which need no dependencies, through one
 * shared factory instance that create obtains from InstanceHolder.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;

public final class ImpactReporterRetryConfiguration_Factory implements Factory {
    public static ImpactReporterRetryConfiguration_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static ImpactReporterRetryConfiguration newInstance() {
        return new ImpactReporterRetryConfiguration();
    }

    @Override
    public ImpactReporterRetryConfiguration get() {
        // No caching here, so each call returns a distinct configuration object rather than a
        // shared one.
        return newInstance();
    }

    public static abstract class InstanceHolder {
        private static final ImpactReporterRetryConfiguration_Factory INSTANCE = new ImpactReporterRetryConfiguration_Factory();

        public static ImpactReporterRetryConfiguration_Factory getInstance() {
            return INSTANCE;
        }
    }
}
