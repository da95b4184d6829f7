/*
 * Creates PhoneOnlyWiFiSuppressorImpl from a WiFiConnectionFlow and a PhoneOnlyVehicleWiFiDb, each
 * held behind a Provider. create() wraps the two providers in a new factory. Every get() then
 * pulls one value from each provider and forwards them, flow first and db second, through
 * newInstance to the constructor.
 */
package com.talvario.sdk.internal.phoneonly;

import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PhoneOnlyWiFiSuppressorImpl_Factory implements Factory<PhoneOnlyWiFiSuppressorImpl> {

    private final Provider<WiFiConnectionFlow> flowProvider;
    private final Provider<PhoneOnlyVehicleWiFiDb> dbProvider;

    public PhoneOnlyWiFiSuppressorImpl_Factory(Provider<WiFiConnectionFlow> flowProvider,
                                               Provider<PhoneOnlyVehicleWiFiDb> dbProvider) {
        this.flowProvider = flowProvider;
        this.dbProvider = dbProvider;
    }

    @Override
    public PhoneOnlyWiFiSuppressorImpl get() {
        // Providers are queried per call rather than when the factory is built, so dependencies
        // are only resolved once an instance is actually requested.
        return newInstance(flowProvider.get(), dbProvider.get());
    }

    public static PhoneOnlyWiFiSuppressorImpl_Factory create(Provider<WiFiConnectionFlow> flowProvider,
                                                             Provider<PhoneOnlyVehicleWiFiDb> dbProvider) {
        return new PhoneOnlyWiFiSuppressorImpl_Factory(flowProvider, dbProvider);
    }

    public static PhoneOnlyWiFiSuppressorImpl newInstance(WiFiConnectionFlow flow,
                                                          PhoneOnlyVehicleWiFiDb db) {
        return new PhoneOnlyWiFiSuppressorImpl(flow, db);
    }
}
