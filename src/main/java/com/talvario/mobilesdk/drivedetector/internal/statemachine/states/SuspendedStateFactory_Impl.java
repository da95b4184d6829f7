package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import ec.a_2;

import pb.d_2;
import pb.e_2;

public final class SuspendedStateFactory_Impl implements SuspendedStateFactory {
  private final SuspendedState_Factory delegateFactory;

  public SuspendedStateFactory_Impl(SuspendedState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SuspendedState create(StateChange st) {
    // Each call builds a new SuspendedState from the given StateChange.
    return delegateFactory.get(st);
  }

  public static a_2 create(SuspendedState_Factory delegateFactory) {
    return d_2.a(new SuspendedStateFactory_Impl(delegateFactory));
  }

  /**
   * Makes the same d_2.a call as create; only the declared return type differs.
   */
  public static e_2 createFactoryProvider(
      SuspendedState_Factory delegateFactory) {
    return d_2.a(new SuspendedStateFactory_Impl(delegateFactory));
  }
}
