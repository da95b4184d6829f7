/*
 * Adapts UaBurstState_Factory to the UaBurstStateFactory interface by forwarding create(st) to
 * delegateFactory.get(st) and returning its result unchanged. The two static methods wrap a new
 * adapter in an InstanceFactory, whose get() returns that single adapter each time.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class UaBurstStateFactory_Impl implements UaBurstStateFactory {
  private final UaBurstState_Factory delegateFactory;

  public UaBurstStateFactory_Impl(UaBurstState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UaBurstState create(StateChange st) {
    return delegateFactory.get(st);
  }

  public static Provider create(UaBurstState_Factory delegateFactory) {
    // Each call to this method makes a separate adapter, though several adapters may share one
    // delegate.
    return InstanceFactory.create(new UaBurstStateFactory_Impl(delegateFactory));
  }

  /**
   * Makes the same InstanceFactory.create call as create; only the declared return type differs.
   */
  public static dagger.internal.Provider createFactoryProvider(
      UaBurstState_Factory delegateFactory) {
    return InstanceFactory.create(new UaBurstStateFactory_Impl(delegateFactory));
  }
}
