/*
 * Supplies StageStackImpl objects built from a debug info sink, a time provider and a diagnostic
 * event sink, each taken from its Provider when get runs.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class StageStackImpl_Factory implements Factory {
    private final Provider debugInfoSinkProvider;
    private final Provider diagnosticEventSinkProvider;
    private final Provider timeProvider;

    /**
     * The order here and in create and newInstance is debug sink, time provider, diagnostic sink,
     * which differs from the field declarations.
     */
    public StageStackImpl_Factory(Provider debugInfoSinkProvider, Provider timeProvider, Provider diagnosticEventSinkProvider) {
        this.debugInfoSinkProvider = debugInfoSinkProvider;
        this.timeProvider = timeProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
    }

    public static StageStackImpl_Factory create(Provider debugInfoSinkProvider, Provider timeProvider, Provider diagnosticEventSinkProvider) {
        return new StageStackImpl_Factory(debugInfoSinkProvider, timeProvider, diagnosticEventSinkProvider);
    }

    public static StageStackImpl newInstance(DebugInfoSink debugInfoSink, TimeProvider timeProvider, DiagnosticEventSink diagnosticEventSink) {
        return new StageStackImpl(debugInfoSink, timeProvider, diagnosticEventSink);
    }

    @Override
    public StageStackImpl get() {
        // Resolves all three providers on every call and constructs a new stage stack each time. A
        // provider that returns the wrong type fails at its cast.
        return newInstance((DebugInfoSink) this.debugInfoSinkProvider.get(), (TimeProvider) this.timeProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get());
    }
}
