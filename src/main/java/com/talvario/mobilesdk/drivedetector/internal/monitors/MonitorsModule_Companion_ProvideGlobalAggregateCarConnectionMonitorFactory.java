/*
 * Provides the global AggregateCarConnectionMonitor from four inputs: its Factory, a
 * CoroutineScope, an EventSource and a ConfigurationSnapshot. The four providers are stored
 * unresolved. get() resolves them left to right and passes them to the static provide method,
 * which forwards to the MonitorsModule companion and rejects a null result. The static method can
 * also be used on its own when all four values are already resolved.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalAggregateCarConnectionMonitorFactory implements Factory {
  private final Provider factoryProvider;

  private final Provider scopeProvider;

  private final Provider eventSourceProvider;

  private final Provider configProvider;

  public MonitorsModule_Companion_ProvideGlobalAggregateCarConnectionMonitorFactory(
      Provider factoryProvider, Provider scopeProvider, Provider eventSourceProvider,
      Provider configProvider) {
    this.factoryProvider = factoryProvider;
    this.scopeProvider = scopeProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AggregateCarConnectionMonitor get() {
    // Casts are not checked at compile time because the fields are raw Providers, so a provider
    // wired to the wrong type fails here with ClassCastException. The factory is resolved first
    // and the configuration last.
    return provideGlobalAggregateCarConnectionMonitor((AggregateCarConnectionMonitor.Factory) factoryProvider.get(), (CoroutineScope) scopeProvider.get(), (EventSource) eventSourceProvider.get(), (ConfigurationSnapshot) configProvider.get());
  }

  public static MonitorsModule_Companion_ProvideGlobalAggregateCarConnectionMonitorFactory create(
      Provider factoryProvider, Provider scopeProvider, Provider eventSourceProvider,
      Provider configProvider) {
    return new MonitorsModule_Companion_ProvideGlobalAggregateCarConnectionMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider, configProvider);
  }

  public static AggregateCarConnectionMonitor provideGlobalAggregateCarConnectionMonitor(
      AggregateCarConnectionMonitor.Factory factory, CoroutineScope scope, EventSource eventSource,
      ConfigurationSnapshot config) {
    AggregateCarConnectionMonitor aggregateCarConnectionMonitor = MonitorsModule.Companion.provideGlobalAggregateCarConnectionMonitor(factory, scope, eventSource, config);
    // A null monitor from the companion becomes a NullPointerException here, so get() never
    // returns null.
    Preconditions.checkNotNull(aggregateCarConnectionMonitor);
    return aggregateCarConnectionMonitor;
  }
}
