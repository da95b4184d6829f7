/*
 * Builds LocationEnvImpl objects for Dagger. get asks the stored Context provider for a Context on
 * each call and passes it through newInstance to the constructor, so every call yields a new
 * LocationEnvImpl.
 */
package com.talvario.sdk.internal.util;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationEnvImpl_Factory implements Factory<LocationEnvImpl> {

    private final Provider<Context> contextProvider;

    public LocationEnvImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationEnvImpl get() {
        return newInstance(contextProvider.get());
    }

    public static LocationEnvImpl_Factory create(Provider<Context> contextProvider) {
        return new LocationEnvImpl_Factory(contextProvider);
    }

    public static LocationEnvImpl newInstance(Context context) {
        return new LocationEnvImpl(context);
    }
}
