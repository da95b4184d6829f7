/*
 * Provides the global CoarseSpeedMonitor by passing its Factory, an EventSource and a
 * ConfigurationSnapshot to the MonitorsModule companion method. Unlike the activity and
 * car-connection providers in this package, it takes no CoroutineScope. The three providers are
 * resolved on each get() call, and the static provide method rejects a null result.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalCoarseSpeedMonitorFactory implements Factory {
  private final Provider factoryProvider;

  private final Provider eventSourceProvider;

  private final Provider configProvider;

  public MonitorsModule_Companion_ProvideGlobalCoarseSpeedMonitorFactory(Provider factoryProvider,
      Provider eventSourceProvider, Provider configProvider) {
    this.factoryProvider = factoryProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CoarseSpeedMonitor get() {
    // Arguments follow the order of provideGlobalCoarseSpeedMonitor: factory, then event source,
    // then config. A raw provider of the wrong type fails on its cast here.
    return provideGlobalCoarseSpeedMonitor((CoarseSpeedMonitor.Factory) factoryProvider.get(), (EventSource) eventSourceProvider.get(), (ConfigurationSnapshot) configProvider.get());
  }

  public static MonitorsModule_Companion_ProvideGlobalCoarseSpeedMonitorFactory create(
      Provider factoryProvider, Provider eventSourceProvider, Provider configProvider) {
    return new MonitorsModule_Companion_ProvideGlobalCoarseSpeedMonitorFactory(factoryProvider, eventSourceProvider, configProvider);
  }

  public static CoarseSpeedMonitor provideGlobalCoarseSpeedMonitor(CoarseSpeedMonitor.Factory factory,
      EventSource eventSource, ConfigurationSnapshot config) {
    CoarseSpeedMonitor coarseSpeedMonitor = MonitorsModule.Companion.provideGlobalCoarseSpeedMonitor(factory, eventSource, config);
    // Turning a null monitor into a NullPointerException keeps null from reaching any consumer of
    // this binding.
    Preconditions.checkNotNull(coarseSpeedMonitor);
    return coarseSpeedMonitor;
  }
}
