/*
 * Builds DiagnosticEventReporter objects for Dagger, joining a SensorEngineExternalDiagnosticsSink
 * with a DiagnosticEventSource. The sink provider comes first and the source provider second, both
 * in the constructor and in create, and get reads them in that order, casts the values and builds
 * a new reporter through newInstance.
 */
package com.talvario.sdk.internal.udd.dd.diag;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSource;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosticEventReporter_Factory implements Factory {
    private final Provider sinkProvider;
    private final Provider sourceProvider;

    public DiagnosticEventReporter_Factory(Provider provider, Provider provider2) {
        this.sinkProvider = provider;
        this.sourceProvider = provider2;
    }

    /**
     * Both providers are read on every call; a provider yielding the wrong type throws
     * ClassCastException here rather than when the factory is constructed.
     */
    @Override
    public DiagnosticEventReporter get() {
        return newInstance((SensorEngineExternalDiagnosticsSink) this.sinkProvider.get(), (DiagnosticEventSource) this.sourceProvider.get());
    }

    public static DiagnosticEventReporter_Factory create(Provider provider, Provider provider2) {
        return new DiagnosticEventReporter_Factory(provider, provider2);
    }

    public static DiagnosticEventReporter newInstance(SensorEngineExternalDiagnosticsSink sensorEngineExternalDiagnosticsSink, DiagnosticEventSource diagnosticEventSource) {
        return new DiagnosticEventReporter(sensorEngineExternalDiagnosticsSink, diagnosticEventSource);
    }
}
