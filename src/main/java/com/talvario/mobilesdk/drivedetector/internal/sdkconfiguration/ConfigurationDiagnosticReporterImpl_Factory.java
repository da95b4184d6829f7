/*
 * Supplies ConfigurationDiagnosticReporterImpl objects to Dagger by combining an SDK
 * configuration, a diagnostic event sink and a time provider taken from three providers.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ConfigurationDiagnosticReporterImpl_Factory implements Factory {
    private final Provider cmtDriveDetectorSdkConfigurationProvider;
    private final Provider diagnosticEventSinkProvider;
    /**
     * Despite its name, this field holds a Provider, and get() casts that Provider's result to
     * TimeProvider.
     */
    private final Provider timeProvider;

    public ConfigurationDiagnosticReporterImpl_Factory(Provider cmtDriveDetectorSdkConfigurationProvider, Provider diagnosticEventSinkProvider, Provider timeProvider) {
        this.cmtDriveDetectorSdkConfigurationProvider = cmtDriveDetectorSdkConfigurationProvider;
        this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
        this.timeProvider = timeProvider;
    }

    public static ConfigurationDiagnosticReporterImpl_Factory create(Provider cmtDriveDetectorSdkConfigurationProvider, Provider diagnosticEventSinkProvider, Provider timeProvider) {
        return new ConfigurationDiagnosticReporterImpl_Factory(cmtDriveDetectorSdkConfigurationProvider, diagnosticEventSinkProvider, timeProvider);
    }

    /**
     * Builds the reporter directly from already-resolved dependencies without touching any
     * provider; get() routes through here, so both paths construct it the same way.
     */
    public static ConfigurationDiagnosticReporterImpl newInstance(CmtDriveDetectorSdkConfiguration cmtDriveDetectorSdkConfiguration, DiagnosticEventSink diagnosticEventSink, TimeProvider timeProvider) {
        return new ConfigurationDiagnosticReporterImpl(cmtDriveDetectorSdkConfiguration, diagnosticEventSink, timeProvider);
    }

    @Override
    public ConfigurationDiagnosticReporterImpl get() {
        return newInstance((CmtDriveDetectorSdkConfiguration) this.cmtDriveDetectorSdkConfigurationProvider.get(), (DiagnosticEventSink) this.diagnosticEventSinkProvider.get(), (TimeProvider) this.timeProvider.get());
    }
}
