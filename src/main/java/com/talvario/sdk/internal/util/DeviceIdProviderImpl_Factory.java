/*
 * Builds DeviceIdProviderImpl objects for Dagger from one stored provider, and never calls get on
 * that provider itself.
 */
package com.talvario.sdk.internal.util;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceIdProviderImpl_Factory implements Factory<DeviceIdProviderImpl> {

    private final Provider appInfoManagerProvider;

    public DeviceIdProviderImpl_Factory(Provider appInfoManagerProvider) {
        this.appInfoManagerProvider = appInfoManagerProvider;
    }

    @Override
    public DeviceIdProviderImpl get() {
        // The raw Provider is handed to the constructor unresolved, so nothing is fetched here and
        // each new instance receives the same provider object.
        return newInstance(appInfoManagerProvider);
    }

    public static DeviceIdProviderImpl_Factory create(Provider appInfoManagerProvider) {
        return new DeviceIdProviderImpl_Factory(appInfoManagerProvider);
    }

    public static DeviceIdProviderImpl newInstance(Provider appInfoManagerProvider) {
        return new DeviceIdProviderImpl(appInfoManagerProvider);
    }
}
