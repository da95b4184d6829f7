/*
 * Provides the global ActivityMonitor by handing an ActivityMonitor.Factory, a CoroutineScope and
 * an EventSource to the MonitorsModule companion method, then rejecting a null result. get()
 * resolves the three providers in that order on every call and delegates to the static provide
 * method. Repeated get() calls therefore invoke the companion method again each time.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitor;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class MonitorsModule_Companion_ProvideGlobalActivityMonitorFactory implements Factory {
  private final Provider factoryProvider;

  private final Provider scopeProvider;

  private final Provider eventSourceProvider;

  public MonitorsModule_Companion_ProvideGlobalActivityMonitorFactory(Provider factoryProvider,
      Provider scopeProvider, Provider eventSourceProvider) {
    this.factoryProvider = factoryProvider;
    this.scopeProvider = scopeProvider;
    this.eventSourceProvider = eventSourceProvider;
  }

  @Override
  public ActivityMonitor get() {
    // Because the fields are raw Providers, a provider wired to the wrong type fails here with
    // ClassCastException.
    return provideGlobalActivityMonitor((ActivityMonitor.Factory) factoryProvider.get(), (CoroutineScope) scopeProvider.get(), (EventSource) eventSourceProvider.get());
  }

  public static MonitorsModule_Companion_ProvideGlobalActivityMonitorFactory create(
      Provider factoryProvider, Provider scopeProvider, Provider eventSourceProvider) {
    return new MonitorsModule_Companion_ProvideGlobalActivityMonitorFactory(factoryProvider, scopeProvider, eventSourceProvider);
  }

  public static ActivityMonitor provideGlobalActivityMonitor(ActivityMonitor.Factory factory,
      CoroutineScope scope, EventSource eventSource) {
    ActivityMonitor activityMonitor = MonitorsModule.Companion.provideGlobalActivityMonitor(factory, scope, eventSource);
    // Throws NullPointerException if the companion returns null, so a missing monitor fails at
    // injection rather than later where it is used.
    Preconditions.checkNotNull(activityMonitor);
    return activityMonitor;
  }
}
