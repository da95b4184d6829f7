/*
 * Implements DrivingStateFactory by forwarding each create call, with its StateChange, to
 * DrivingState_Factory, which supplies the remaining dependencies. The static create and
 * createFactoryProvider each wrap one new adapter in an instance provider that returns that
 * adapter.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class DrivingStateFactory_Impl implements DrivingStateFactory {
  private final DrivingState_Factory delegateFactory;

  public DrivingStateFactory_Impl(DrivingState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DrivingState create(StateChange stateChange) {
    // Returns a new DrivingState on each call, built by the delegate.
    return delegateFactory.get(stateChange);
  }

  public static Provider<DrivingStateFactory> create(DrivingState_Factory delegateFactory) {
    return InstanceFactory.create(new DrivingStateFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DrivingStateFactory> createFactoryProvider(
      DrivingState_Factory delegateFactory) {
    return InstanceFactory.create(new DrivingStateFactory_Impl(delegateFactory));
  }
}
