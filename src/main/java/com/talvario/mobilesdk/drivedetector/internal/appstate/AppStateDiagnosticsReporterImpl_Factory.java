/*
 * Builds AppStateDiagnosticsReporterImpl instances for Dagger from a diagnostic event sink and an
 * app state provider, each taken from its Provider only when get runs.
 */
package com.talvario.mobilesdk.drivedetector.internal.appstate;

import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider;
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AppStateDiagnosticsReporterImpl_Factory implements Factory {
    private final Provider appStateProvider;
    private final Provider diagnosticEventSinkProvider;

    /**
     * Takes the sink provider first and the app state provider second, and create and newInstance
     * keep that same order.
     */
    public AppStateDiagnosticsReporterImpl_Factory(Provider diagnosticEventSinkProvider, Provider appStateProvider) {
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
        this.appStateProvider = appStateProvider;
    }

    public static AppStateDiagnosticsReporterImpl_Factory create(Provider diagnosticEventSinkProvider, Provider appStateProvider) {
        return new AppStateDiagnosticsReporterImpl_Factory(diagnosticEventSinkProvider, appStateProvider);
    }

    public static AppStateDiagnosticsReporterImpl newInstance(DiagnosticEventSink diagnosticEventSink, AppStateProvider appStateProvider) {
        return new AppStateDiagnosticsReporterImpl(diagnosticEventSink, appStateProvider);
    }

    @Override
    public AppStateDiagnosticsReporterImpl get() {
        // Every call asks both providers again and constructs a new reporter, so nothing is cached
        // here.
        return newInstance((DiagnosticEventSink) this.diagnosticEventSinkProvider.get(), (AppStateProvider) this.appStateProvider.get());
    }
}
