/*
 * Implements a SuspendedMode that never reports suspension. It has one shared instance, a state
 * flow that this class sets to false and never changes, and a refresh that does nothing.
 */
package com.talvario.mobilesdk.commonapi.tminternal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NeverSuspended implements SuspendedMode {
  public static final NeverSuspended INSTANCE = new NeverSuspended();
  
  private static final MutableStateFlow isSuspended = StateFlowKt.MutableStateFlow(Boolean.FALSE);
  
  private NeverSuspended() {}
  
  @Override
  public MutableStateFlow isSuspended() {
    return isSuspended;
  }
  
  @Override
  public Object refresh(Continuation<? super Unit> continuation) {
    // Returns Unit at once without suspending, so awaiting refresh never waits.
    return Unit.INSTANCE;
  }
}
