/*
 * Builds a StateFactoryImpl from seven per-state factories, each held behind a javax.inject
 * Provider, whose names match the seven State values. The constructor or the static create stores
 * the providers. Then get asks each provider for its factory and hands all seven, in a fixed
 * order, to newInstance, which calls the StateFactoryImpl constructor. Nothing is cached here, so
 * each get call builds a new StateFactoryImpl. Whether the seven factories it receives are new or
 * shared depends on the providers passed in.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DeadStateFactory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DrivingStateFactory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.FlyingStateFactory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.GpsBurstStateFactory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.IdleStateFactory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.SuspendedStateFactory;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.UaBurstStateFactory;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class StateFactoryImpl_Factory implements Factory<StateFactoryImpl> {
  private final Provider<IdleStateFactory> idleStateProvider;

  private final Provider<UaBurstStateFactory> uaBurstStateProvider;

  private final Provider<DrivingStateFactory> drivingStateProvider;

  private final Provider<GpsBurstStateFactory> gpsBurstStateProvider;

  private final Provider<FlyingStateFactory> flyingStateFactoryProvider;

  private final Provider<SuspendedStateFactory> suspendedStateFactoryProvider;

  private final Provider<DeadStateFactory> deadStateFactoryProvider;

  /**
   * Only stores the providers. None of them is called until get, so building this factory resolves
   * nothing.
   */
  public StateFactoryImpl_Factory(Provider<IdleStateFactory> idleStateProvider,
      Provider<UaBurstStateFactory> uaBurstStateProvider,
      Provider<DrivingStateFactory> drivingStateProvider,
      Provider<GpsBurstStateFactory> gpsBurstStateProvider,
      Provider<FlyingStateFactory> flyingStateFactoryProvider,
      Provider<SuspendedStateFactory> suspendedStateFactoryProvider,
      Provider<DeadStateFactory> deadStateFactoryProvider) {
    this.idleStateProvider = idleStateProvider;
    this.uaBurstStateProvider = uaBurstStateProvider;
    this.drivingStateProvider = drivingStateProvider;
    this.gpsBurstStateProvider = gpsBurstStateProvider;
    this.flyingStateFactoryProvider = flyingStateFactoryProvider;
    this.suspendedStateFactoryProvider = suspendedStateFactoryProvider;
    this.deadStateFactoryProvider = deadStateFactoryProvider;
  }

  @Override
  public StateFactoryImpl get() {
    // Calls get on all seven providers, left to right in argument order, before the constructor
    // runs. If one throws, no StateFactoryImpl is built, and the providers before it have already
    // been called.
    return newInstance(idleStateProvider.get(), uaBurstStateProvider.get(), drivingStateProvider.get(), gpsBurstStateProvider.get(), flyingStateFactoryProvider.get(), suspendedStateFactoryProvider.get(), deadStateFactoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same seven providers in the same order
   * and returns a new wrapper on each call.
   */
  public static StateFactoryImpl_Factory create(Provider<IdleStateFactory> idleStateProvider,
      Provider<UaBurstStateFactory> uaBurstStateProvider,
      Provider<DrivingStateFactory> drivingStateProvider,
      Provider<GpsBurstStateFactory> gpsBurstStateProvider,
      Provider<FlyingStateFactory> flyingStateFactoryProvider,
      Provider<SuspendedStateFactory> suspendedStateFactoryProvider,
      Provider<DeadStateFactory> deadStateFactoryProvider) {
    return new StateFactoryImpl_Factory(idleStateProvider, uaBurstStateProvider, drivingStateProvider, gpsBurstStateProvider, flyingStateFactoryProvider, suspendedStateFactoryProvider, deadStateFactoryProvider);
  }

  /**
   * Despite the Provider suffix on the parameter names, the arguments are the factory instances
   * themselves. Their order must match the StateFactoryImpl constructor, with Idle first and Dead
   * last.
   */
  public static StateFactoryImpl newInstance(IdleStateFactory idleStateProvider,
      UaBurstStateFactory uaBurstStateProvider, DrivingStateFactory drivingStateProvider,
      GpsBurstStateFactory gpsBurstStateProvider, FlyingStateFactory flyingStateFactoryProvider,
      SuspendedStateFactory suspendedStateFactoryProvider,
      DeadStateFactory deadStateFactoryProvider) {
    return new StateFactoryImpl(idleStateProvider, uaBurstStateProvider, drivingStateProvider, gpsBurstStateProvider, flyingStateFactoryProvider, suspendedStateFactoryProvider, deadStateFactoryProvider);
  }
}
