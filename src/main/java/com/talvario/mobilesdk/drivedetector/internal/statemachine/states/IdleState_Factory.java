/*
 * Turns a StateChange into an IdleState wired with monitors, requesters, a clock, configuration
 * and a debug sink. The constructor or the static create stores the raw Provider references.
 * get(st) fetches a value from each, casts it, and passes them with st first to newInstance, which
 * calls the IdleState constructor. Callers with resolved values can use newInstance directly. No
 * field changes after construction, and every get(st) returns a new IdleState.
 */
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

import javax.inject.Provider;
/**
 * Builds an IdleState from a caller-supplied StateChange plus fifteen values fetched from the held
 * Provider fields. Those fields are read only inside get().
 */
public final class IdleState_Factory {
  /**
   * Raw Provider, so get() returns Object. The cast to ConfigurationSnapshot is done in get(st),
   * and a wrong value type fails there with ClassCastException.
   */
  private final Provider configurationSnapshotProvider;

  private final Provider speedMonitorProvider;

  private final Provider coarseSpeedMonitorProvider;

  private final Provider aggregateCarConnectionMonitorProvider;

  private final Provider onFootMonitorProvider;

  /**
   * stepCountMonitorProvider, stepDetectMonitorProvider, activityMonitorProvider and
   * debugInfoSinkProvider are the four inputs with no counterpart in GpsBurstState_Factory. That
   * factory has driveStartActivityMonitorProvider and wakelockRequesterProvider instead.
   */
  private final Provider stepCountMonitorProvider;

  private final Provider stepDetectMonitorProvider;

  private final Provider activityMonitorProvider;

  private final Provider eventSourceProvider;

  private final Provider uaRequesterProvider;

  private final Provider stepCountRequesterProvider;

  private final Provider stepDetectRequesterProvider;

  private final Provider gpsRequesterProvider;

  /**
   * The name lacks the Provider suffix its siblings carry, yet it still holds a Provider. get(st)
   * casts its value to TimeProvider.
   */
  private final Provider timeProvider;

  /**
   * Last in parameter, field and fetch order, so the debug sink is requested only after the other
   * fourteen Providers have returned.
   */
  private final Provider debugInfoSinkProvider;

  /**
   * Stores the fifteen Provider references without checks. A null one surfaces only as a
   * NullPointerException on the first get().
   */
  public IdleState_Factory(Provider configurationSnapshotProvider,
      Provider speedMonitorProvider,
      Provider coarseSpeedMonitorProvider,
      Provider aggregateCarConnectionMonitorProvider,
      Provider onFootMonitorProvider,
      Provider stepCountMonitorProvider,
      Provider stepDetectMonitorProvider,
      Provider activityMonitorProvider,
      Provider eventSourceProvider, Provider uaRequesterProvider,
      Provider stepCountRequesterProvider,
      Provider stepDetectRequesterProvider,
      Provider gpsRequesterProvider, Provider timeProvider,
      Provider debugInfoSinkProvider) {
    // Fields are assigned in parameter order. Since every parameter is a Provider, the names are
    // the only link between a reference and the value type get(st) expects from it.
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
   * Parameter order must match the constructor. All parameters share the type Provider, so a swap
   * compiles and fails only when get() casts. The order also differs from GpsBurstState_Factory:
   * timeProvider is fourteenth here but seventh there, so argument lists cannot be copied between
   * the two.
   */
  public static IdleState_Factory create(
      Provider configurationSnapshotProvider,
      Provider speedMonitorProvider,
      Provider coarseSpeedMonitorProvider,
      Provider aggregateCarConnectionMonitorProvider,
      Provider onFootMonitorProvider,
      Provider stepCountMonitorProvider,
      Provider stepDetectMonitorProvider,
      Provider activityMonitorProvider,
      Provider eventSourceProvider,
      Provider uaRequesterProvider,
      Provider stepCountRequesterProvider,
      Provider stepDetectRequesterProvider,
      Provider gpsRequesterProvider,
      Provider timeProvider,
      Provider debugInfoSinkProvider) {
    // Passes the fifteen references on unchanged, position for position, with no checks.
    return new IdleState_Factory(configurationSnapshotProvider, speedMonitorProvider, coarseSpeedMonitorProvider, aggregateCarConnectionMonitorProvider, onFootMonitorProvider, stepCountMonitorProvider, stepDetectMonitorProvider, activityMonitorProvider, eventSourceProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, gpsRequesterProvider, timeProvider, debugInfoSinkProvider);
  }

  /**
   * Takes already resolved values and bypasses the Provider fields. Arguments go to the IdleState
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
    // Nothing is cached, so each call makes a new IdleState. st leads, and the fifteen values
    // follow in field declaration order.
    return new IdleState(st, configurationSnapshot, speedMonitor, coarseSpeedMonitor, aggregateCarConnectionMonitor, onFootMonitor, stepCountMonitor, stepDetectMonitor, activityMonitor, eventSource, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, timeProvider, debugInfoSink);
  }

  /**
   * Fetches from all fifteen Provider fields on every call. Whether states share monitors, requesters
   * or the debug sink depends on those Provider values.
   */
  public IdleState get(StateChange st) {
    // Providers are asked left to right, from configurationSnapshotProvider through
    // debugInfoSinkProvider. If the eighth, activityMonitorProvider, throws, the remaining seven
    // are never asked and no IdleState is built. Two calls to get(st) make 30 Provider.get()
    // calls. A null value passes its cast and reaches the IdleState constructor.
    return newInstance(st, (ConfigurationSnapshot) configurationSnapshotProvider.get(), (SpeedMonitor) speedMonitorProvider.get(), (CoarseSpeedMonitor) coarseSpeedMonitorProvider.get(), (AggregateCarConnectionMonitor) aggregateCarConnectionMonitorProvider.get(), (OnFootMonitor) onFootMonitorProvider.get(), (StepCountMonitor) stepCountMonitorProvider.get(), (StepDetectMonitor) stepDetectMonitorProvider.get(), (ActivityMonitor) activityMonitorProvider.get(), (EventSource) eventSourceProvider.get(), (UaRequester) uaRequesterProvider.get(), (StepCountRequester) stepCountRequesterProvider.get(), (StepDetectRequester) stepDetectRequesterProvider.get(), (GpsRequester) gpsRequesterProvider.get(), (TimeProvider) timeProvider.get(), (DebugInfoSink) debugInfoSinkProvider.get());
  }
}
