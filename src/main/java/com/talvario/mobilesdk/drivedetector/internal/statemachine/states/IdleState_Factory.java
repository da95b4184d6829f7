package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import ec.a_2;

/**
 * Builds an IdleState from a caller-supplied StateChange plus fifteen values fetched from the held
 * a_2 fields. Those fields are read only inside get().
 */
public final class IdleState_Factory {
  private final a_2 configurationSnapshotProvider;

  private final a_2 speedMonitorProvider;

  private final a_2 coarseSpeedMonitorProvider;

  private final a_2 aggregateCarConnectionMonitorProvider;

  private final a_2 onFootMonitorProvider;

  private final a_2 stepCountMonitorProvider;

  private final a_2 stepDetectMonitorProvider;

  private final a_2 activityMonitorProvider;

  private final a_2 eventSourceProvider;

  private final a_2 uaRequesterProvider;

  private final a_2 stepCountRequesterProvider;

  private final a_2 stepDetectRequesterProvider;

  private final a_2 gpsRequesterProvider;

  private final a_2 timeProvider;

  private final a_2 debugInfoSinkProvider;

  /**
   * Stores the fifteen a_2 references without checks. A null one surfaces only as a
   * NullPointerException on the first get().
   */
  public IdleState_Factory(a_2 configurationSnapshotProvider,
      a_2 speedMonitorProvider,
      a_2 coarseSpeedMonitorProvider,
      a_2 aggregateCarConnectionMonitorProvider,
      a_2 onFootMonitorProvider,
      a_2 stepCountMonitorProvider,
      a_2 stepDetectMonitorProvider,
      a_2 activityMonitorProvider,
      a_2 eventSourceProvider, a_2 uaRequesterProvider,
      a_2 stepCountRequesterProvider,
      a_2 stepDetectRequesterProvider,
      a_2 gpsRequesterProvider, a_2 timeProvider,
      a_2 debugInfoSinkProvider) {
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.speedMonitorProvider = speedMonitorProvider;
    this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
    this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
    this.onFootMonitorProvider = onFootMonitorProvider;
    this.stepCountMonitorProvider = stepCountMonitorProvider;
    this.stepDetectMonitorProvider = stepDetectMonitorProvider;
    this.activityMonitorProvider = activityMonitorProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.uaRequesterProvider = uaRequesterProvider;
    this.stepCountRequesterProvider = stepCountRequesterProvider;
    this.stepDetectRequesterProvider = stepDetectRequesterProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.timeProvider = timeProvider;
    this.debugInfoSinkProvider = debugInfoSinkProvider;
  }

  /**
   * Parameter order must match the constructor. All parameters share the type a_2, so a swap
   * compiles and fails only when get() casts. The order also differs from GpsBurstState_Factory:
   * timeProvider is fourteenth here but seventh there, so argument lists cannot be copied between
   * the two.
   */
  public static IdleState_Factory create(
      a_2 configurationSnapshotProvider,
      a_2 speedMonitorProvider,
      a_2 coarseSpeedMonitorProvider,
      a_2 aggregateCarConnectionMonitorProvider,
      a_2 onFootMonitorProvider,
      a_2 stepCountMonitorProvider,
      a_2 stepDetectMonitorProvider,
      a_2 activityMonitorProvider,
      a_2 eventSourceProvider,
      a_2 uaRequesterProvider,
      a_2 stepCountRequesterProvider,
      a_2 stepDetectRequesterProvider,
      a_2 gpsRequesterProvider,
      a_2 timeProvider,
      a_2 debugInfoSinkProvider) {
    return new IdleState_Factory(configurationSnapshotProvider, speedMonitorProvider, coarseSpeedMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider, stepCountMonitorProvider, stepDetectMonitorProvider, activityMonitorProvider, eventSourceProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, gpsRequesterProvider, timeProvider, debugInfoSinkProvider);
  }

  /**
   * Takes already resolved values and bypasses the a_2 fields. Arguments go to the IdleState
   * constructor in the same order.
   */
  public static IdleState newInstance(StateChange st,
      ConfigurationSnapshot configurationSnapshot, SpeedMonitor speedMonitor,
      CoarseSpeedMonitor coarseSpeedMonitor,
      AggregateCarConnectionMonitor aggregateCarConnectionMonitor, OnFootMonitor onFootMonitor,
      StepCountMonitor stepCountMonitor, StepDetectMonitor stepDetectMonitor,
      ActivityMonitor activityMonitor, EventSource eventSource, UaRequester uaRequester,
      StepCountRequester stepCountRequester, StepDetectRequester stepDetectRequester,
      GpsRequester gpsRequester, TimeProvider timeProvider, DebugInfoSink debugInfoSink) {
    return new IdleState(st, configurationSnapshot, speedMonitor, coarseSpeedMonitor, aggregateCarConnectionMonitor, onFootMonitor, stepCountMonitor, stepDetectMonitor, activityMonitor, eventSource, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, timeProvider, debugInfoSink);
  }

  /**
   * Fetches from all fifteen a_2 fields on every call. Whether states share monitors, requesters
   * or the debug sink depends on those a_2 values.
   */
  public IdleState get(StateChange st) {
    // A value of the wrong type throws ClassCastException at its cast. Null passes the cast and
    // reaches the IdleState constructor unchanged.
    return newInstance(st, (ConfigurationSnapshot) configurationSnapshotProvider.get(), (SpeedMonitor) speedMonitorProvider.get(), (CoarseSpeedMonitor) coarseSpeedMonitorProvider.get(), (AggregateCarConnectionMonitor) aggregateCarConnectionMonitorProvider.get(), (OnFootMonitor) onFootMonitorProvider.get(), (StepCountMonitor) stepCountMonitorProvider.get(), (StepDetectMonitor) stepDetectMonitorProvider.get(), (ActivityMonitor) activityMonitorProvider.get(), (EventSource) eventSourceProvider.get(), (UaRequester) uaRequesterProvider.get(), (StepCountRequester) stepCountRequesterProvider.get(), (StepDetectRequester) stepDetectRequesterProvider.get(), (GpsRequester) gpsRequesterProvider.get(), (TimeProvider) timeProvider.get(), (DebugInfoSink) debugInfoSinkProvider.get());
  }
}
