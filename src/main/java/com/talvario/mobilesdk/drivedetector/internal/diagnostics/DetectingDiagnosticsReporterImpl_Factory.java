/*
 * Builds DetectingDiagnosticsReporterImpl for Dagger from four dependencies: an event source, a
 * state runner, a diagnostic event sink and an age formatter. The constructor only stores the
 * providers, and only get() resolves them, so nothing is created until an instance is requested.
 * Each get() then calls newInstance, which constructs a new reporter every time.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner;
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DetectingDiagnosticsReporterImpl_Factory implements Factory<DetectingDiagnosticsReporterImpl> {
  private final Provider<EventSource> eventSourceProvider;

  private final Provider<StateRunner> stateRunnerProvider;

  private final Provider<DiagnosticEventSink> diagnosticEventSinkProvider;

  private final Provider<AgeFormatter> ageFormatterProvider;

  public DetectingDiagnosticsReporterImpl_Factory(Provider<EventSource> eventSourceProvider,
      Provider<StateRunner> stateRunnerProvider,
      Provider<DiagnosticEventSink> diagnosticEventSinkProvider,
      Provider<AgeFormatter> ageFormatterProvider) {
    this.eventSourceProvider = eventSourceProvider;
    this.stateRunnerProvider = stateRunnerProvider;
    this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
    this.ageFormatterProvider = ageFormatterProvider;
  }

  public static DetectingDiagnosticsReporterImpl_Factory create(
      Provider<EventSource> eventSourceProvider, Provider<StateRunner> stateRunnerProvider,
      Provider<DiagnosticEventSink> diagnosticEventSinkProvider,
      Provider<AgeFormatter> ageFormatterProvider) {
    return new DetectingDiagnosticsReporterImpl_Factory(eventSourceProvider, stateRunnerProvider, diagnosticEventSinkProvider, ageFormatterProvider);
  }

  /**
   * Static entry point that needs no factory instance; the arguments bind to the constructor by
   * position, so their order here must match the constructor's parameter order.
   */
  public static DetectingDiagnosticsReporterImpl newInstance(EventSource eventSource,
      StateRunner stateRunner, DiagnosticEventSink diagnosticEventSink,
      AgeFormatter ageFormatter) {
    return new DetectingDiagnosticsReporterImpl(eventSource, stateRunner, diagnosticEventSink, ageFormatter);
  }

  @Override
  public DetectingDiagnosticsReporterImpl get() {
    // Java evaluates these arguments left to right, so the event source is resolved first and the
    // age formatter last; an exception from any provider stops construction.
    return newInstance(eventSourceProvider.get(), stateRunnerProvider.get(), diagnosticEventSinkProvider.get(), ageFormatterProvider.get());
  }
}
