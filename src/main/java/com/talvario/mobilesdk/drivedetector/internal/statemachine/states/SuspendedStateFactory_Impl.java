/*
 * Adapts SuspendedState_Factory to the SuspendedStateFactory interface. create(st) returns
 * delegateFactory.get(st), a new SuspendedState that receives st as its entering state change.
 * Both static methods wrap a new adapter in an InstanceFactory, whose get() hands back that one
 * adapter.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class SuspendedStateFactory_Impl implements SuspendedStateFactory {
  private final SuspendedState_Factory delegateFactory;

  public SuspendedStateFactory_Impl(SuspendedState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SuspendedState create(StateChange st) {
    // One adapter serves every call. Only the delegate's Provider fields decide which
    // configuration, mode, requesters and clock the new state receives.
    return delegateFactory.get(st);
  }

  public static Provider create(SuspendedState_Factory delegateFactory) {
    return InstanceFactory.create(new SuspendedStateFactory_Impl(delegateFactory));
  }

  /**
   * Makes the same InstanceFactory.create call as create; only the declared return type differs.
   */
  public static dagger.internal.Provider createFactoryProvider(
      SuspendedState_Factory delegateFactory) {
    return InstanceFactory.create(new SuspendedStateFactory_Impl(delegateFactory));
  }
}
