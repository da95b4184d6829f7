package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import ec.a_2;

import pb.c_2;

public final class StageStackImpl_Factory implements c_2 {
    private final a_2 debugInfoSinkProvider;
    private final a_2 diagnosticEventSinkProvider;
    private final a_2 timeProvider;

    /**
     * Constructor order is debug-info sink, time, then diagnostic sink, which differs from the
     * field declaration order. create, newInstance and get all follow the constructor.
     */
    public StageStackImpl_Factory(a_2 debugInfoSinkProvider, a_2 timeProvider, a_2 diagnosticEventSinkProvider) {
        this.debugInfoSinkProvider = debugInfoSinkProvider;
        this.timeProvider = timeProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
    }

    public static StageStackImpl_Factory create(a_2 debugInfoSinkProvider, a_2 timeProvider, a_2 diagnosticEventSinkProvider) {
        return new StageStackImpl_Factory(debugInfoSinkProvider, timeProvider, diagnosticEventSinkProvider);
    }

    public static StageStackImpl newInstance(DebugInfoSink debugInfoSink, TimeProvider timeProvider, DiagnosticEventSink diagnosticEventSink) {
        return new StageStackImpl(debugInfoSink, timeProvider, diagnosticEventSink);
    }

    @Override
    public StageStackImpl get() {
        // Builds a new StageStackImpl on every call. Nothing is cached here, so sharing one stack
        // depends on how this factory itself is held.
        return newInstance((DebugInfoSink) this.debugInfoSinkProvider.get(), (TimeProvider) this.timeProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get());
    }
}
