package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import ec.a_2;

import pb.d_2;
import pb.e_2;

public final class UaBurstStateFactory_Impl implements UaBurstStateFactory {
  private final UaBurstState_Factory delegateFactory;

  public UaBurstStateFactory_Impl(UaBurstState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UaBurstState create(StateChange st) {
    // Passes the caller's StateChange unchanged to UaBurstState_Factory.get.
    return delegateFactory.get(st);
  }

  public static a_2 create(UaBurstState_Factory delegateFactory) {
    return d_2.a(new UaBurstStateFactory_Impl(delegateFactory));
  }

  /**
   * Makes the same d_2.a call as create; only the declared return type differs.
   */
  public static e_2 createFactoryProvider(
      UaBurstState_Factory delegateFactory) {
    return d_2.a(new UaBurstStateFactory_Impl(delegateFactory));
  }
}
