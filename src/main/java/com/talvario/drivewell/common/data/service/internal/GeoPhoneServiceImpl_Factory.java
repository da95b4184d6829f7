/*
 * Dagger factory that builds a GeoPhoneServiceImpl around an Android Context taken from its
 * Provider.
 */
package com.talvario.drivewell.common.data.service.internal;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeoPhoneServiceImpl_Factory implements Factory<GeoPhoneServiceImpl> {
    private final Provider<Context> contextProvider;

    public GeoPhoneServiceImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public GeoPhoneServiceImpl get() {
        // The Context is fetched from the provider on each call and a new service is built every
        // time; create does no caching either.
        return newInstance(contextProvider.get());
    }

    public static GeoPhoneServiceImpl_Factory create(Provider<Context> contextProvider) {
        return new GeoPhoneServiceImpl_Factory(contextProvider);
    }

    public static GeoPhoneServiceImpl newInstance(Context context) {
        return new GeoPhoneServiceImpl(context);
    }
}
