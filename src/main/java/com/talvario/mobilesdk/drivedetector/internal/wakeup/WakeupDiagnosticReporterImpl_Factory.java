/*
 * Dagger factory that builds WakeupDiagnosticReporterImpl from a DiagnosticEventSink and an
 * AgeFormatter. create() only stores the two providers, and nothing is resolved until get() runs.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakeup;

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink;
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WakeupDiagnosticReporterImpl_Factory implements Factory<WakeupDiagnosticReporterImpl> {
  private final Provider<DiagnosticEventSink> diagnosticEventSinkProvider;

  private final Provider<AgeFormatter> ageFormatterProvider;

  public WakeupDiagnosticReporterImpl_Factory(Provider<DiagnosticEventSink> diagnosticEventSinkProvider,
      Provider<AgeFormatter> ageFormatterProvider) {
    this.diagnosticEventSinkProvider = diagnosticEventSinkProvider;
    this.ageFormatterProvider = ageFormatterProvider;
  }

  @Override
  public WakeupDiagnosticReporterImpl get() {
    // Both dependencies are resolved on each call, the sink first and then the formatter, and a
    // new reporter is built every time. Code that needs a single reporter must keep the one it
    // gets rather than calling get() again.
    return newInstance(diagnosticEventSinkProvider.get(), ageFormatterProvider.get());
  }

  public static WakeupDiagnosticReporterImpl_Factory create(
      Provider<DiagnosticEventSink> diagnosticEventSinkProvider,
      Provider<AgeFormatter> ageFormatterProvider) {
    return new WakeupDiagnosticReporterImpl_Factory(diagnosticEventSinkProvider, ageFormatterProvider);
  }

  /**
   * Typed entry point that needs no providers. Its parameter order matches the constructor: sink
   * first, then formatter.
   */
  public static WakeupDiagnosticReporterImpl newInstance(DiagnosticEventSink diagnosticEventSink,
      AgeFormatter ageFormatter) {
    return new WakeupDiagnosticReporterImpl(diagnosticEventSink, ageFormatter);
  }
}
