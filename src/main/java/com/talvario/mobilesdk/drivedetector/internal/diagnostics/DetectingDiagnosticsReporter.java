package com.talvario.mobilesdk.drivedetector.internal.diagnostics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DetectingDiagnosticsReporter {
  /**
   * This is a suspending run as seen from Java. It returns either a Unit or Kotlin's
   * suspension marker.
   */
  Object run(Continuation<? super Unit> continuation);
}
