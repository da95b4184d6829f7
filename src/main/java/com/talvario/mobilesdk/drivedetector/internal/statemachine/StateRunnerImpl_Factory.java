/*
 * Builds a StateRunnerImpl from five dependencies: a time source, the state factory, a bad news
 * delivery typed to DdBadNews, a debug info sink and the suspended mode. Each get call resolves
 * all five providers and constructs a new runner through newInstance. Nothing is cached, so
 * repeated get calls yield separate runners.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode;
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews;
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class StateRunnerImpl_Factory implements Factory<StateRunnerImpl> {
  private final Provider<TimeProvider> timeProvider;

  private final Provider<StateFactory> stateFactoryProvider;

  /**
   * The generic argument ties this delivery to DdBadNews, so a Provider of any other
   * BadNewsDelivery type is rejected at compile time.
   */
  private final Provider<BadNewsDelivery<DdBadNews>> badNewsDeliveryProvider;

  private final Provider<DebugInfoSink> debugInfoSinkProvider;

  private final Provider<SuspendedMode> suspendedModeProvider;

  public StateRunnerImpl_Factory(Provider<TimeProvider> timeProvider,
      Provider<StateFactory> stateFactoryProvider,
      Provider<BadNewsDelivery<DdBadNews>> badNewsDeliveryProvider,
      Provider<DebugInfoSink> debugInfoSinkProvider, Provider<SuspendedMode> suspendedModeProvider) {
    this.timeProvider = timeProvider;
    this.stateFactoryProvider = stateFactoryProvider;
    this.badNewsDeliveryProvider = badNewsDeliveryProvider;
    this.debugInfoSinkProvider = debugInfoSinkProvider;
    this.suspendedModeProvider = suspendedModeProvider;
  }

  @Override
  public StateRunnerImpl get() {
    // Providers are resolved in this order: time, state factory, bad news, debug sink, suspended
    // mode. A provider that throws stops the build before the constructor runs.
    return newInstance(timeProvider.get(), stateFactoryProvider.get(), badNewsDeliveryProvider.get(), debugInfoSinkProvider.get(), suspendedModeProvider.get());
  }

  public static StateRunnerImpl_Factory create(Provider<TimeProvider> timeProvider,
      Provider<StateFactory> stateFactoryProvider,
      Provider<BadNewsDelivery<DdBadNews>> badNewsDeliveryProvider,
      Provider<DebugInfoSink> debugInfoSinkProvider, Provider<SuspendedMode> suspendedModeProvider) {
    return new StateRunnerImpl_Factory(timeProvider, stateFactoryProvider, badNewsDeliveryProvider, debugInfoSinkProvider, suspendedModeProvider);
  }

  /**
   * The arguments are instances, not providers, whatever their names say. Their order must match
   * the StateRunnerImpl constructor.
   */
  public static StateRunnerImpl newInstance(TimeProvider timeProvider,
      StateFactory stateFactoryProvider, BadNewsDelivery<DdBadNews> badNewsDeliveryProvider,
      DebugInfoSink debugInfoSinkProvider, SuspendedMode suspendedModeProvider) {
    return new StateRunnerImpl(timeProvider, stateFactoryProvider, badNewsDeliveryProvider, debugInfoSinkProvider, suspendedModeProvider);
  }
}
