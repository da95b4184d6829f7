package com.talvario.mobilesdk.drivedetector.internal.datasources.uimode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UiModeRequester {
  /**
   * Kotlin suspend form. It returns either the Unit or the coroutine suspension marker, and
   * in the second case the result arrives later through the continuation.
   */
  Object run(Continuation<? super Unit> continuation);
}
