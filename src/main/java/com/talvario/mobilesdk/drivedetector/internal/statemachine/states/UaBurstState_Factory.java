/*
 * Builds UaBurstState objects from one caller-supplied StateChange plus fifteen collaborators held
 * as javax.inject Providers. The constructor or the static create method stores the providers.
 * get(StateChange) then resolves each provider and hands the results, with the StateChange first,
 * to newInstance, which calls the UaBurstState constructor. Because get takes an argument, the
 * class does not implement a no-argument factory interface, and only code that already holds a
 * StateChange can use it. The fields never change after construction, so one factory can serve any
 * number of get calls.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
public final class UaBurstState_Factory {
  /**
   * Each provider field is final and set once in the constructor. Whether get returns a fresh or a
   * shared collaborator is decided by the binding behind each provider, not by this class.
   */
  private final Provider<ConfigurationSnapshot> configurationSnapshotProvider;

  private final Provider<SpeedMonitor> speedMonitorProvider;

  private final Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider;

  private final Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider;

  private final Provider<DriveStartActivityMonitor> driveStartActivityMonitorProvider;

  private final Provider<OnFootMonitor> onFootMonitorProvider;

  private final Provider<StepCountMonitor> stepCountMonitorProvider;

  private final Provider<StepDetectMonitor> stepDetectMonitorProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<EventSource> eventSourceProvider;

  private final Provider<UaRequester> uaRequesterProvider;

  private final Provider<StepCountRequester> stepCountRequesterProvider;

  private final Provider<StepDetectRequester> stepDetectRequesterProvider;

  private final Provider<GpsRequester> gpsRequesterProvider;

  private final Provider<WakelockRequester> wakelockRequesterProvider;

  /**
   * Stores the fifteen providers without checking them for null. A null provider fails only later,
   * with a NullPointerException when get(StateChange) dereferences it.
   */
  public UaBurstState_Factory(Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider,
      Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider,
      Provider<DriveStartActivityMonitor> driveStartActivityMonitorProvider,
      Provider<OnFootMonitor> onFootMonitorProvider,
      Provider<StepCountMonitor> stepCountMonitorProvider,
      Provider<StepDetectMonitor> stepDetectMonitorProvider, Provider<TimeProvider> timeProvider,
      Provider<EventSource> eventSourceProvider, Provider<UaRequester> uaRequesterProvider,
      Provider<StepCountRequester> stepCountRequesterProvider,
      Provider<StepDetectRequester> stepDetectRequesterProvider,
      Provider<GpsRequester> gpsRequesterProvider,
      Provider<WakelockRequester> wakelockRequesterProvider) {
    // Only assignments run here and no provider is resolved, so constructing the factory never
    // creates any monitor or requester.
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.speedMonitorProvider = speedMonitorProvider;
    this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
    this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
    this.driveStartActivityMonitorProvider = driveStartActivityMonitorProvider;
    this.onFootMonitorProvider = onFootMonitorProvider;
    this.stepCountMonitorProvider = stepCountMonitorProvider;
    this.stepDetectMonitorProvider = stepDetectMonitorProvider;
    this.timeProvider = timeProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.uaRequesterProvider = uaRequesterProvider;
    this.stepCountRequesterProvider = stepCountRequesterProvider;
    this.stepDetectRequesterProvider = stepDetectRequesterProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.wakelockRequesterProvider = wakelockRequesterProvider;
  }

  /**
   * A static entry point equivalent to the constructor, taking the same fifteen providers in the
   * same order.
   */
  public static UaBurstState_Factory create(
      Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider,
      Provider<AggregateCarConnectionMonitor> aggregateCarConnectionMonitorProvider,
      Provider<DriveStartActivityMonitor> driveStartActivityMonitorProvider,
      Provider<OnFootMonitor> onFootMonitorProvider,
      Provider<StepCountMonitor> stepCountMonitorProvider,
      Provider<StepDetectMonitor> stepDetectMonitorProvider, Provider<TimeProvider> timeProvider,
      Provider<EventSource> eventSourceProvider, Provider<UaRequester> uaRequesterProvider,
      Provider<StepCountRequester> stepCountRequesterProvider,
      Provider<StepDetectRequester> stepDetectRequesterProvider,
      Provider<GpsRequester> gpsRequesterProvider,
      Provider<WakelockRequester> wakelockRequesterProvider) {
    return new UaBurstState_Factory(configurationSnapshotProvider, speedMonitorProvider, coarseSpeedMonitorProvider, aggregateCarConnectionMonitorProvider, driveStartActivityMonitorProvider, onFootMonitorProvider, stepCountMonitorProvider, stepDetectMonitorProvider, timeProvider, eventSourceProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, gpsRequesterProvider, wakelockRequesterProvider);
  }

  /**
   * Builds a UaBurstState directly from already-resolved dependencies and never touches the
   * providers. The arguments map positionally onto the UaBurstState constructor. Every parameter
   * type here is distinct, so passing two of them in swapped order fails to compile rather than
   * silently exchanging values.
   */
  public static UaBurstState newInstance(StateChange stateChange,
      ConfigurationSnapshot configurationSnapshot, SpeedMonitor speedMonitor,
      CoarseSpeedMonitor coarseSpeedMonitor,
      AggregateCarConnectionMonitor aggregateCarConnectionMonitor,
      DriveStartActivityMonitor driveStartActivityMonitor, OnFootMonitor onFootMonitor,
      StepCountMonitor stepCountMonitor, StepDetectMonitor stepDetectMonitor,
      TimeProvider timeProvider, EventSource eventSource, UaRequester uaRequester,
      StepCountRequester stepCountRequester, StepDetectRequester stepDetectRequester,
      GpsRequester gpsRequester, WakelockRequester wakelockRequester) {
    return new UaBurstState(stateChange, configurationSnapshot, speedMonitor, coarseSpeedMonitor, aggregateCarConnectionMonitor, driveStartActivityMonitor, onFootMonitor, stepCountMonitor, stepDetectMonitor, timeProvider, eventSource, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, wakelockRequester);
  }

  /**
   * Resolves all fifteen providers on every call, left to right as Java evaluates arguments. A
   * provider that builds new objects therefore yields a new one per state; for example, two get
   * calls produce two states that share only what the bindings share. The stateChange argument is
   * passed through untouched.
   */
  public UaBurstState get(StateChange stateChange) {
    return newInstance(stateChange, configurationSnapshotProvider.get(), speedMonitorProvider.get(), coarseSpeedMonitorProvider.get(), aggregateCarConnectionMonitorProvider.get(), driveStartActivityMonitorProvider.get(), onFootMonitorProvider.get(), stepCountMonitorProvider.get(), stepDetectMonitorProvider.get(), timeProvider.get(), eventSourceProvider.get(), uaRequesterProvider.get(), stepCountRequesterProvider.get(), stepDetectRequesterProvider.get(), gpsRequesterProvider.get(), wakelockRequesterProvider.get());
  }
}
