/*
 * Implements FlyingStateFactory by handing each StateChange to FlyingState_Factory, which adds the
 * injected dependencies and returns a new FlyingState. Both static helpers wrap a single adapter
 * in an instance provider that returns that adapter on every get.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class FlyingStateFactory_Impl implements FlyingStateFactory {
  private final FlyingState_Factory delegateFactory;

  public FlyingStateFactory_Impl(FlyingState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FlyingState create(StateChange stateChange) {
    // Nothing is cached, so each call builds a separate FlyingState.
    return delegateFactory.get(stateChange);
  }

  public static Provider<FlyingStateFactory> create(FlyingState_Factory delegateFactory) {
    return InstanceFactory.create(new FlyingStateFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FlyingStateFactory> createFactoryProvider(
      FlyingState_Factory delegateFactory) {
    return InstanceFactory.create(new FlyingStateFactory_Impl(delegateFactory));
  }
}
