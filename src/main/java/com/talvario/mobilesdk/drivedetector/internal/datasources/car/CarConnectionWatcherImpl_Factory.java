/*
 * Dagger factory for CarConnectionWatcherImpl, which depends on a CarConnectionWrapper, a time
 * provider, an event sink, a diagnostic event sink and an AgeFormatter. The five providers are
 * stored at construction and only read in get(). get() fetches one value from each, in constructor
 * order, and hands them to newInstance, so each call constructs a separate watcher.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class CarConnectionWatcherImpl_Factory implements Factory {
    private final Provider ageFormatterProvider;
    private final Provider carConnectionWrapperProvider;
    private final Provider diagnosticEventSinkProvider;
    private final Provider eventSinkProvider;
    private final Provider timeProvider;

    /**
     * Argument order must match create and newInstance exactly. All five parameters share the raw
     * Provider type, so a swap compiles but fails with a ClassCastException in get().
     */
    public CarConnectionWatcherImpl_Factory(Provider carConnectionWrapperProvider, Provider timeProvider, Provider eventSinkProvider, Provider diagnosticEventSinkProvider, Provider ageFormatterProvider) {
        this.carConnectionWrapperProvider = carConnectionWrapperProvider;
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
        this.ageFormatterProvider = ageFormatterProvider;
    }

    public static CarConnectionWatcherImpl_Factory create(Provider carConnectionWrapperProvider, Provider timeProvider, Provider eventSinkProvider, Provider diagnosticEventSinkProvider, Provider ageFormatterProvider) {
        return new CarConnectionWatcherImpl_Factory(carConnectionWrapperProvider, timeProvider, eventSinkProvider, diagnosticEventSinkProvider, ageFormatterProvider);
    }

    public static CarConnectionWatcherImpl newInstance(CarConnectionWrapper carConnectionWrapper, TimeProvider timeProvider, EventSink eventSink, DiagnosticEventSink diagnosticEventSink, AgeFormatter ageFormatter) {
        return new CarConnectionWatcherImpl(carConnectionWrapper, timeProvider, eventSink, diagnosticEventSink, ageFormatter);
    }

    @Override
    public CarConnectionWatcherImpl get() {
        // Each cast assumes its provider yields the matching type. The providers are queried anew
        // on every call.
        return newInstance((CarConnectionWrapper) this.carConnectionWrapperProvider.get(), (TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get(), (AgeFormatter) this.ageFormatterProvider.get());
    }
}
