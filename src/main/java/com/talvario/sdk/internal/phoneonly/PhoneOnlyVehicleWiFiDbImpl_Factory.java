/*
 * Builds PhoneOnlyVehicleWiFiDbImpl from an Android Context held behind a javax.inject Provider.
 * get() resolves the Context at call time and passes it through newInstance to the constructor.
 */
package com.talvario.sdk.internal.phoneonly;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PhoneOnlyVehicleWiFiDbImpl_Factory implements Factory<PhoneOnlyVehicleWiFiDbImpl> {

    private final Provider<Context> contextProvider;

    public PhoneOnlyVehicleWiFiDbImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PhoneOnlyVehicleWiFiDbImpl get() {
        return newInstance(contextProvider.get());
    }

    public static PhoneOnlyVehicleWiFiDbImpl_Factory create(Provider<Context> contextProvider) {
        return new PhoneOnlyVehicleWiFiDbImpl_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context. It bypasses the Provider, and each call
     * constructs a new db impl.
     */
    public static PhoneOnlyVehicleWiFiDbImpl newInstance(Context context) {
        return new PhoneOnlyVehicleWiFiDbImpl(context);
    }
}
