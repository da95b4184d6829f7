/*
 * Dagger factory for LocationCheckStageImpl, holding providers for a location provider manager, a
 * diagnostic event sink and a time provider. get resolves all three at call time and hands them to
 * newInstance, so each get yields a new stage object; create is a static shortcut to the
 * constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.LocationProviderManager;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationCheckStageImpl_Factory implements Factory<LocationCheckStageImpl> {
    private final Provider<DiagnosticEventSink> diagnosticEventSinkProvider;
    private final Provider<LocationProviderManager> locationProviderManagerProvider;
    private final Provider<TimeProvider> timeProvider;

    /**
     * Argument order is manager, sink, time; the fields are listed differently, but get, create
     * and newInstance all keep this order.
     */
    public LocationCheckStageImpl_Factory(Provider<LocationProviderManager> locationProviderManagerProvider, Provider<DiagnosticEventSink> diagnosticEventSinkProvider, Provider<TimeProvider> timeProvider) {
        this.locationProviderManagerProvider = locationProviderManagerProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public LocationCheckStageImpl get() {
        // Providers are read here rather than in the constructor, so a dependency is only resolved
        // when a stage is actually built.
        return newInstance((LocationProviderManager) this.locationProviderManagerProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get(), (TimeProvider) this.timeProvider.get());
    }

    public static LocationCheckStageImpl_Factory create(Provider<LocationProviderManager> locationProviderManagerProvider, Provider<DiagnosticEventSink> diagnosticEventSinkProvider, Provider<TimeProvider> timeProvider) {
        return new LocationCheckStageImpl_Factory(locationProviderManagerProvider, diagnosticEventSinkProvider, timeProvider);
    }

    public static LocationCheckStageImpl newInstance(LocationProviderManager locationProviderManager, DiagnosticEventSink diagnosticEventSink, TimeProvider timeProvider) {
        return new LocationCheckStageImpl(locationProviderManager, diagnosticEventSink, timeProvider);
    }
}
