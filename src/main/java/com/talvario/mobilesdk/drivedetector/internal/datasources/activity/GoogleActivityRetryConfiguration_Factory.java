/*
 * Dagger factory for GoogleActivityRetryConfiguration, which needs no dependencies. create always
 * returns one shared factory from InstanceHolder, which the JVM creates when the holder class is
 * first used. get and newInstance build a new configuration on every call.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import dagger.internal.Factory;

public final class GoogleActivityRetryConfiguration_Factory implements Factory<GoogleActivityRetryConfiguration> {

    public static final class InstanceHolder {
        private static final GoogleActivityRetryConfiguration_Factory INSTANCE = new GoogleActivityRetryConfiguration_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public GoogleActivityRetryConfiguration get() {
        return newInstance();
    }

    public static GoogleActivityRetryConfiguration_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GoogleActivityRetryConfiguration newInstance() {
        return new GoogleActivityRetryConfiguration();
    }
}
