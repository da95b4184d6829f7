/*
 * Adapts IdleState_Factory to the IdleStateFactory interface: create(st) forwards to
 * delegateFactory.get(st). The static methods wrap a new adapter in an InstanceFactory so the
 * adapter itself can be handed out as a Provider value.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class IdleStateFactory_Impl implements IdleStateFactory {
  private final IdleState_Factory delegateFactory;

  public IdleStateFactory_Impl(IdleState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IdleState create(StateChange st) {
    // Each call yields a new IdleState, built from freshly fetched Provider values.
    return delegateFactory.get(st);
  }

  /**
   * Overloads create by parameter: this static one takes the delegate and returns a Provider,
   * while the instance create takes a StateChange.
   */
  public static Provider create(IdleState_Factory delegateFactory) {
    return InstanceFactory.create(new IdleStateFactory_Impl(delegateFactory));
  }

  /**
   * Makes the same InstanceFactory.create call as create; only the declared return type differs.
   */
  public static dagger.internal.Provider createFactoryProvider(
      IdleState_Factory delegateFactory) {
    return InstanceFactory.create(new IdleStateFactory_Impl(delegateFactory));
  }
}
