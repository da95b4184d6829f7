/*
 * Supplies new ImpactUploadExponentialBackoff objects, which need no dependencies, through one
 * shared factory instance that create obtains from InstanceHolder.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;

public final class ImpactUploadExponentialBackoff_Factory implements Factory {
    public static ImpactUploadExponentialBackoff_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static ImpactUploadExponentialBackoff newInstance() {
        return new ImpactUploadExponentialBackoff();
    }

    @Override
    public ImpactUploadExponentialBackoff get() {
        // Each call constructs a separate backoff object, so any state it keeps is not shared
        // between callers.
        return newInstance();
    }

    public static abstract class InstanceHolder {
        private static final ImpactUploadExponentialBackoff_Factory INSTANCE = new ImpactUploadExponentialBackoff_Factory();

        public static ImpactUploadExponentialBackoff_Factory getInstance() {
            return INSTANCE;
        }
    }
}
