package com.talvario.mobilesdk.drivedetector.internal.event;

import result.VoidResult;

import kotlin.coroutines.Continuation;

public interface EventQueue {
  /**
   * This is a suspending run as seen from Java. It returns either a VoidResult or Kotlin's
   * suspension marker.
   */
  public abstract Object run(Continuation<? super VoidResult> continuation);
}
