/*
 * Implements GpsBurstStateFactory by passing each StateChange to GpsBurstState_Factory and
 * returning the GpsBurstState it produces. The two static helpers differ only in return type. Each
 * wraps one new adapter in an instance provider, which then returns that same adapter on every
 * get.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
public final class GpsBurstStateFactory_Impl implements GpsBurstStateFactory {
  private final GpsBurstState_Factory delegateFactory;

  public GpsBurstStateFactory_Impl(GpsBurstState_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GpsBurstState create(StateChange stateChange) {
    return delegateFactory.get(stateChange);
  }

  public static Provider<GpsBurstStateFactory> create(GpsBurstState_Factory delegateFactory) {
    return InstanceFactory.create(new GpsBurstStateFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GpsBurstStateFactory> createFactoryProvider(
      GpsBurstState_Factory delegateFactory) {
    return InstanceFactory.create(new GpsBurstStateFactory_Impl(delegateFactory));
  }
}
