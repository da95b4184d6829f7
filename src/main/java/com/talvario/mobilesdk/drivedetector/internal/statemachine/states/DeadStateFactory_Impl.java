/*
 * Adapts DeadState_Factory to the DeadStateFactory interface, so callers pass only the StateChange
 * and the delegate supplies the configuration snapshot. Each static helper wraps one new adapter
 * in an instance provider, which returns that same adapter on every get.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class DeadStateFactory_Impl implements DeadStateFactory {
  private final DeadState_Factory delegateFactory;

  public DeadStateFactory_Impl(DeadState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeadState create(StateChange stateChange) {
    // Each call builds a new DeadState through the delegate.
    return delegateFactory.get(stateChange);
  }

  public static Provider<DeadStateFactory> create(DeadState_Factory delegateFactory) {
    return InstanceFactory.create(new DeadStateFactory_Impl(delegateFactory));
  }

  /**
   * Same result as create, typed to dagger.internal.Provider; each call wraps a new adapter.
   */
  public static dagger.internal.Provider<DeadStateFactory> createFactoryProvider(
      DeadState_Factory delegateFactory) {
    return InstanceFactory.create(new DeadStateFactory_Impl(delegateFactory));
  }
}
