/*
 * Builds EnvironmentDiagnosticReporterImpl for Dagger from a diagnostic event sink, a time source,
 * a process-exit detail provider and the app's PackageInfo. The providers stay unresolved until
 * get(), which resolves each one and passes the values to newInstance, so every call yields a new
 * reporter. ProcessExitDetailProvider is an interface, and the binding that supplies it decides
 * which implementation arrives.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment;

import android.content.pm.PackageInfo;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.ProcessExitDetailProvider;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class EnvironmentDiagnosticReporterImpl_Factory implements Factory<EnvironmentDiagnosticReporterImpl> {
  private final Provider<DiagnosticEventSink> diagnosticEventSinkProvider;

  /**
   * It has no Provider suffix like the other fields, but it is still a Provider<TimeProvider>, so
   * get() must call get() on it to reach the TimeProvider.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ProcessExitDetailProvider> processExitDetailProvider;

  private final Provider<PackageInfo> packageInfoProvider;

  public EnvironmentDiagnosticReporterImpl_Factory(
      Provider<DiagnosticEventSink> diagnosticEventSinkProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ProcessExitDetailProvider> processExitDetailProvider,
      Provider<PackageInfo> packageInfoProvider) {
    this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
    this.timeProvider = timeProvider;
    this.processExitDetailProvider = processExitDetailProvider;
    this.packageInfoProvider = packageInfoProvider;
  }

  public static EnvironmentDiagnosticReporterImpl_Factory create(
      Provider<DiagnosticEventSink> diagnosticEventSinkProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ProcessExitDetailProvider> processExitDetailProvider,
      Provider<PackageInfo> packageInfoProvider) {
    return new EnvironmentDiagnosticReporterImpl_Factory(diagnosticEventSinkProvider, timeProvider, processExitDetailProvider, packageInfoProvider);
  }

  public static EnvironmentDiagnosticReporterImpl newInstance(
      DiagnosticEventSink diagnosticEventSink, TimeProvider timeProvider,
      ProcessExitDetailProvider processExitDetailProvider, PackageInfo packageInfo) {
    return new EnvironmentDiagnosticReporterImpl(diagnosticEventSink, timeProvider, processExitDetailProvider, packageInfo);
  }

  @Override
  public EnvironmentDiagnosticReporterImpl get() {
    // PackageInfo is resolved on every call like the other dependencies, so each new reporter
    // receives whatever the bound provider returns at that moment.
    return newInstance(diagnosticEventSinkProvider.get(), timeProvider.get(), processExitDetailProvider.get(), packageInfoProvider.get());
  }
}
