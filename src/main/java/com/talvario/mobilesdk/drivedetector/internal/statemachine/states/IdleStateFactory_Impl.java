package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import ec.a_2;

import pb.d_2;
import pb.e_2;

public final class IdleStateFactory_Impl implements IdleStateFactory {
  private final IdleState_Factory delegateFactory;

  public IdleStateFactory_Impl(IdleState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IdleState create(StateChange st) {
    // Each call builds a new IdleState from the given StateChange.
    return delegateFactory.get(st);
  }

  public static a_2 create(IdleState_Factory delegateFactory) {
    return d_2.a(new IdleStateFactory_Impl(delegateFactory));
  }

  /**
   * Makes the same d_2.a call as create; only the declared return type differs.
   */
  public static e_2 createFactoryProvider(
      IdleState_Factory delegateFactory) {
    return d_2.a(new IdleStateFactory_Impl(delegateFactory));
  }
}
