/*
 * Builds EventQueueImpl for Dagger from five event filters, a configuration snapshot, a health
 * check and a coroutine scope. The factory only stores providers. get() resolves all eight in
 * argument order and passes them to newInstance, which calls the constructor, so every get()
 * produces a new queue. EventQueueImpl is the type that
 * EventModule_Companion_ProvideWakefulEventSinkFactory takes through its Provider<EventQueueImpl>
 * to build the wakeful event sink.
 */
package com.talvario.mobilesdk.drivedetector.internal.event;

import com.talvario.mobilesdk.drivedetector.internal.event.filters.GeofenceBreakResolverFilter;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.OldGeofenceBreakFilter;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.OutOfOrderUatFilter;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.StaleUatFilter;
import com.talvario.mobilesdk.drivedetector.internal.event.filters.WeirdLocationFilter;
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheck;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
public final class EventQueueImpl_Factory implements Factory<EventQueueImpl> {
  /**
   * The five filter providers are declared in the constructor's order; keeping the field, create,
   * newInstance and get orderings aligned makes the positional calls easy to check.
   */
  private final Provider<GeofenceBreakResolverFilter> geofenceBreakResolverFilterProvider;

  private final Provider<OutOfOrderUatFilter> outOfOrderUatFilterProvider;

  private final Provider<OldGeofenceBreakFilter> oldGeofenceBreakFilterProvider;

  private final Provider<WeirdLocationFilter> weirdLocationFilterProvider;

  private final Provider<StaleUatFilter> staleUatFilterProvider;

  private final Provider<ConfigurationSnapshot> configurationSnapshotProvider;

  private final Provider<HealthCheck> healthCheckProvider;

  /**
   * The scope provider is resolved on each get(), so the queue receives whatever scope the binding
   * returns; the wakeful sink factory also asks for a CoroutineScope.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public EventQueueImpl_Factory(Provider<GeofenceBreakResolverFilter> geofenceBreakResolverFilterProvider,
      Provider<OutOfOrderUatFilter> outOfOrderUatFilterProvider,
      Provider<OldGeofenceBreakFilter> oldGeofenceBreakFilterProvider,
      Provider<WeirdLocationFilter> weirdLocationFilterProvider,
      Provider<StaleUatFilter> staleUatFilterProvider,
      Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<HealthCheck> healthCheckProvider, Provider<CoroutineScope> scopeProvider) {
    this.geofenceBreakResolverFilterProvider = geofenceBreakResolverFilterProvider;
    this.outOfOrderUatFilterProvider = outOfOrderUatFilterProvider;
    this.oldGeofenceBreakFilterProvider = oldGeofenceBreakFilterProvider;
    this.weirdLocationFilterProvider = weirdLocationFilterProvider;
    this.staleUatFilterProvider = staleUatFilterProvider;
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.healthCheckProvider = healthCheckProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Does the same as the constructor, as a static factory method, so callers need not use new.
   */
  public static EventQueueImpl_Factory create(
      Provider<GeofenceBreakResolverFilter> geofenceBreakResolverFilterProvider,
      Provider<OutOfOrderUatFilter> outOfOrderUatFilterProvider,
      Provider<OldGeofenceBreakFilter> oldGeofenceBreakFilterProvider,
      Provider<WeirdLocationFilter> weirdLocationFilterProvider,
      Provider<StaleUatFilter> staleUatFilterProvider,
      Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<HealthCheck> healthCheckProvider, Provider<CoroutineScope> scopeProvider) {
    return new EventQueueImpl_Factory(geofenceBreakResolverFilterProvider, outOfOrderUatFilterProvider, oldGeofenceBreakFilterProvider, weirdLocationFilterProvider, staleUatFilterProvider, configurationSnapshotProvider, healthCheckProvider, scopeProvider);
  }

  /**
   * The arguments bind to the EventQueueImpl constructor by position, so this order must match its
   * parameter order exactly.
   */
  public static EventQueueImpl newInstance(
      GeofenceBreakResolverFilter geofenceBreakResolverFilter,
      OutOfOrderUatFilter outOfOrderUatFilter, OldGeofenceBreakFilter oldGeofenceBreakFilter,
      WeirdLocationFilter weirdLocationFilter, StaleUatFilter staleUatFilter,
      ConfigurationSnapshot configurationSnapshot, HealthCheck healthCheck,
      CoroutineScope scope) {
    return new EventQueueImpl(geofenceBreakResolverFilter, outOfOrderUatFilter, oldGeofenceBreakFilter, weirdLocationFilter, staleUatFilter, configurationSnapshot, healthCheck, scope);
  }

  @Override
  public EventQueueImpl get() {
    // Java evaluates these arguments left to right, so the geofence break resolver filter is
    // obtained first and the scope last; an exception from any provider stops construction before
    // the queue exists.
    return newInstance(geofenceBreakResolverFilterProvider.get(), outOfOrderUatFilterProvider.get(), oldGeofenceBreakFilterProvider.get(), weirdLocationFilterProvider.get(), staleUatFilterProvider.get(), configurationSnapshotProvider.get(), healthCheckProvider.get(), scopeProvider.get());
  }
}
