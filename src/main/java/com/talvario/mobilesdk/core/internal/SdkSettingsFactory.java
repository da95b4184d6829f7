/*
 * Keeps one shared factory in InstanceHolder, which create returns, yet each call to get,
 * createInstance or newInstance builds a fresh ApiLoggerFactory.
 */
package com.talvario.mobilesdk.core.internal;

public final class SdkSettingsFactory implements dagger.internal.Factory {

    public static final class InstanceHolder {
        private static final SdkSettingsFactory INSTANCE = new SdkSettingsFactory();

        private InstanceHolder() {
        }

        public static SdkSettingsFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SdkSettingsFactory create() {
        return InstanceHolder.getInstance();
    }

    public static ApiLoggerFactory newInstance() {
        return new ApiLoggerFactory();
    }

    public final ApiLoggerFactory createInstance() {
        return newInstance();
    }

    /**
     * Returns Object to satisfy the raw Factory interface, while createInstance gives the same
     * result typed.
     */
    @Override
    public final Object get() {
        return newInstance();
    }
}
