package com.talvario.mobilesdk.drivedetector.internal.event;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EventQueue {
  /**
   * This is a suspending run as seen from Java. It returns either a Unit or Kotlin's
   * suspension marker.
   */
  public abstract Object run(Continuation<? super Unit> continuation);
}
