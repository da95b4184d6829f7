package com.talvario.mobilesdk.drivedetector.internal.diagnostics;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface DetectingDiagnosticsReporter {
  /**
   * This is a suspending run as seen from Java. It returns either a VoidResult or Kotlin's
   * suspension marker.
   */
  Object run(Continuation<? super VoidResult> continuation);
}
