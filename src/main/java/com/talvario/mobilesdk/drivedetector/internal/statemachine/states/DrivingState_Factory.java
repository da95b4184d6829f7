/*
 * Creates DrivingState objects, each tied to the StateChange passed at call time and given
 * thirteen injected collaborators. These are the configuration, the car connection, speed and
 * coarse speed monitors, the time source, the event source, factories for stationary and drive end
 * activity monitors, and requesters for activity, step count, step detect, GPS and wakelocks. The
 * constructor only stores providers. Then get resolves all thirteen on each call and passes them,
 * with the StateChange, to newInstance, which calls the DrivingState constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
public final class DrivingState_Factory {
  private final Provider<ConfigurationSnapshot> configurationSnapshotProvider;

  private final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;

  private final Provider<SpeedMonitor> speedMonitorProvider;

  private final Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<EventSource> eventSourceProvider;

  /**
   * Supplies a StationaryMonitor.Factory rather than a monitor, and DrivingState receives that
   * factory object itself.
   */
  private final Provider<StationaryMonitor.Factory> stationaryMonitorFactoryProvider;

  /**
   * Like the stationary entry, this supplies a DriveEndActivityMonitor.Factory, not a monitor.
   */
  private final Provider<DriveEndActivityMonitor.Factory> driveEndActivityMonitorFactoryProvider;

  private final Provider<UaRequester> uaRequesterProvider;

  private final Provider<StepCountRequester> stepCountRequesterProvider;

  private final Provider<StepDetectRequester> stepDetectRequesterProvider;

  private final Provider<GpsRequester> gpsRequesterProvider;

  private final Provider<WakelockRequester> wakelockRequesterProvider;

  /**
   * Stores the thirteen providers only. None of them is called here, so creating this factory
   * requests nothing from the monitors or requesters.
   */
  public DrivingState_Factory(Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider, Provider<TimeProvider> timeProvider,
      Provider<EventSource> eventSourceProvider,
      Provider<StationaryMonitor.Factory> stationaryMonitorFactoryProvider,
      Provider<DriveEndActivityMonitor.Factory> driveEndActivityMonitorFactoryProvider,
      Provider<UaRequester> uaRequesterProvider,
      Provider<StepCountRequester> stepCountRequesterProvider,
      Provider<StepDetectRequester> stepDetectRequesterProvider,
      Provider<GpsRequester> gpsRequesterProvider,
      Provider<WakelockRequester> wakelockRequesterProvider) {
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
    this.speedMonitorProvider = speedMonitorProvider;
    this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
    this.timeProvider = timeProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.stationaryMonitorFactoryProvider = stationaryMonitorFactoryProvider;
    this.driveEndActivityMonitorFactoryProvider = driveEndActivityMonitorFactoryProvider;
    this.uaRequesterProvider = uaRequesterProvider;
    this.stepCountRequesterProvider = stepCountRequesterProvider;
    this.stepDetectRequesterProvider = stepDetectRequesterProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.wakelockRequesterProvider = wakelockRequesterProvider;
  }

  public DrivingState get(StateChange stateChange) {
    // Resolves the providers once each per call, left to right in newInstance parameter order,
    // which with the StateChange gives fourteen constructor arguments. Two get calls therefore ask
    // every provider twice and share an instance only if that provider returns the same object.
    // For example, if the GPS requester provider, twelfth in line, throws, the eleven providers
    // before it have already been called and no DrivingState is built.
    return newInstance(stateChange, configurationSnapshotProvider.get(), aggregateCarConnectionMonitorProvider.get(), speedMonitorProvider.get(), coarseSpeedMonitorProvider.get(), timeProvider.get(), eventSourceProvider.get(), stationaryMonitorFactoryProvider.get(), driveEndActivityMonitorFactoryProvider.get(), uaRequesterProvider.get(), stepCountRequesterProvider.get(), stepDetectRequesterProvider.get(), gpsRequesterProvider.get(), wakelockRequesterProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same thirteen providers in the same order.
   */
  public static DrivingState_Factory create(
      Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider, Provider<TimeProvider> timeProvider,
      Provider<EventSource> eventSourceProvider,
      Provider<StationaryMonitor.Factory> stationaryMonitorFactoryProvider,
      Provider<DriveEndActivityMonitor.Factory> driveEndActivityMonitorFactoryProvider,
      Provider<UaRequester> uaRequesterProvider,
      Provider<StepCountRequester> stepCountRequesterProvider,
      Provider<StepDetectRequester> stepDetectRequesterProvider,
      Provider<GpsRequester> gpsRequesterProvider,
      Provider<WakelockRequester> wakelockRequesterProvider) {
    return new DrivingState_Factory(configurationSnapshotProvider, aggregateCarConnectionMonitorProvider, speedMonitorProvider, coarseSpeedMonitorProvider, timeProvider, eventSourceProvider, stationaryMonitorFactoryProvider, driveEndActivityMonitorFactoryProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, gpsRequesterProvider, wakelockRequesterProvider);
  }

  /**
   * Takes ready instances and calls the DrivingState constructor directly, with no provider
   * lookups, so callers that already hold every collaborator can build a state. The parameter
   * order here must track that constructor, with the StateChange first and the wakelock requester
   * last.
   */
  public static DrivingState newInstance(StateChange stateChange,
      ConfigurationSnapshot configurationSnapshot,
      AggregateCarConnectionMonitor aggregateCarConnectionMonitor, SpeedMonitor speedMonitor,
      CoarseSpeedMonitor coarseSpeedMonitor, TimeProvider timeProvider, EventSource eventSource,
      StationaryMonitor.Factory stationaryMonitorFactory,
      DriveEndActivityMonitor.Factory driveEndActivityMonitorFactory, UaRequester uaRequester,
      StepCountRequester stepCountRequester, StepDetectRequester stepDetectRequester,
      GpsRequester gpsRequester, WakelockRequester wakelockRequester) {
    return new DrivingState(stateChange, configurationSnapshot, aggregateCarConnectionMonitor, speedMonitor, coarseSpeedMonitor, timeProvider, eventSource, stationaryMonitorFactory, driveEndActivityMonitorFactory, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, wakelockRequester);
  }
}
