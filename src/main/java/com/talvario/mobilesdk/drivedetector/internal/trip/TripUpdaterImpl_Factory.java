/*
 * Supplies TripUpdaterImpl instances through the Dagger Factory interface from seven providers:
 * the event source, the car-connection, speed and location monitors, the state runner, the trip
 * manager and the configuration snapshot. The constructor or create stores the providers. get()
 * resolves each one and passes the results in that fixed order to newInstance, which calls the
 * TripUpdaterImpl constructor. Unlike the state factory, which needs a StateChange, get() takes no
 * argument, so every dependency comes from bindings.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TripUpdaterImpl_Factory implements Factory<TripUpdaterImpl> {
  private final Provider<EventSource> eventSourceProvider;

  private final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;

  private final Provider<SpeedMonitor> speedMonitorProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<StateRunner> stateRunnerProvider;

  /**
   * Typed to the TripManager interface, so the concrete manager handed to TripUpdaterImpl is
   * whatever implementation the binding supplies.
   */
  private final Provider<TripManager> tripManagerProvider;

  private final Provider<ConfigurationSnapshot> configProvider;

  /**
   * Stores the providers only. Nothing is resolved until get() runs, and a null provider fails
   * only there.
   */
  public TripUpdaterImpl_Factory(Provider<EventSource> eventSourceProvider,
      Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<StateRunner> stateRunnerProvider, Provider<TripManager> tripManagerProvider,
      Provider<ConfigurationSnapshot> configProvider) {
    this.eventSourceProvider = eventSourceProvider;
    this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
    this.speedMonitorProvider = speedMonitorProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.stateRunnerProvider = stateRunnerProvider;
    this.tripManagerProvider = tripManagerProvider;
    this.configProvider = configProvider;
  }

  public static TripUpdaterImpl_Factory create(Provider<EventSource> eventSourceProvider,
      Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<StateRunner> stateRunnerProvider, Provider<TripManager> tripManagerProvider,
      Provider<ConfigurationSnapshot> configProvider) {
    return new TripUpdaterImpl_Factory(eventSourceProvider, aggregateCarConnectionMonitorProvider, speedMonitorProvider, locationMonitorProvider, stateRunnerProvider, tripManagerProvider, configProvider);
  }

  /**
   * Builds the updater without the providers. Every parameter type differs, so a misordered call
   * fails to compile instead of swapping dependencies.
   */
  public static TripUpdaterImpl newInstance(EventSource eventSource,
      AggregateCarConnectionMonitor aggregateCarConnectionMonitor, SpeedMonitor speedMonitor,
      LocationMonitor locationMonitor, StateRunner stateRunner, TripManager tripManager,
      ConfigurationSnapshot config) {
    return new TripUpdaterImpl(eventSource, aggregateCarConnectionMonitor, speedMonitor, locationMonitor, stateRunner, tripManager, config);
  }

  @Override
  public TripUpdaterImpl get() {
    // Providers are resolved left to right on each call, so the state runner is obtained before
    // the trip manager. A binding that builds new objects yields fresh ones for every
    // TripUpdaterImpl.
    return newInstance(eventSourceProvider.get(), aggregateCarConnectionMonitorProvider.get(), speedMonitorProvider.get(), locationMonitorProvider.get(), stateRunnerProvider.get(), tripManagerProvider.get(), configProvider.get());
  }
}
