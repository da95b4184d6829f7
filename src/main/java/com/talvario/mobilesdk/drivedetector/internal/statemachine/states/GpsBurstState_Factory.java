/*
 * Turns a StateChange into a GpsBurstState wired with thirteen dependencies. The constructor or
 * the static create stores raw Provider references. get(st) later fetches one value from each,
 * casts it to its concrete monitor, requester, clock or configuration type, and passes them all,
 * with st first, to newInstance, which calls the GpsBurstState constructor. Callers that already
 * hold resolved values can call newInstance directly and skip the Providers. No field changes
 * after construction, and each get(st) returns a new GpsBurstState.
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
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
/**
 * Builds a GpsBurstState from a caller-supplied StateChange plus thirteen values fetched from the
 * held Provider fields. Every field is read only inside get().
 */
public final class GpsBurstState_Factory {
  /**
   * Raw Provider, so its get() returns Object. The cast to ConfigurationSnapshot happens in
   * get(st), and a value of the wrong type fails there with ClassCastException.
   */
  private final Provider configurationSnapshotProvider;

  private final Provider speedMonitorProvider;

  private final Provider coarseSpeedMonitorProvider;

  private final Provider aggregateCarConnectionMonitorProvider;

  private final Provider driveStartActivityMonitorProvider;

  private final Provider onFootMonitorProvider;

  /**
   * The name lacks the Provider suffix its siblings carry, yet it holds a Provider like them.
   * get(st) casts its value to TimeProvider.
   */
  private final Provider timeProvider;

  private final Provider eventSourceProvider;

  private final Provider uaRequesterProvider;

  private final Provider stepCountRequesterProvider;

  private final Provider stepDetectRequesterProvider;

  private final Provider gpsRequesterProvider;

  /**
   * Last field and last to be fetched. Arguments in get(st) are evaluated left to right, so if any
   * earlier Provider throws, this one is never asked.
   */
  private final Provider wakelockRequesterProvider;

  /**
   * Stores the thirteen Provider references without checks. A null one is not noticed here; it throws
   * NullPointerException on the first get().
   */
  public GpsBurstState_Factory(
      Provider configurationSnapshotProvider,
      Provider speedMonitorProvider,
      Provider coarseSpeedMonitorProvider,
      Provider aggregateCarConnectionMonitorProvider,
      Provider driveStartActivityMonitorProvider,
      Provider onFootMonitorProvider,
      Provider timeProvider,
      Provider eventSourceProvider,
      Provider uaRequesterProvider,
      Provider stepCountRequesterProvider,
      Provider stepDetectRequesterProvider,
      Provider gpsRequesterProvider,
      Provider wakelockRequesterProvider) {
    // Each parameter goes to the field of the same name, in parameter order. Because every
    // parameter is a Provider, those names are the only link between a reference and the value
    // type get(st) will cast it to.
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.speedMonitorProvider = speedMonitorProvider;
    this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
    this.aggregateCarConnectionMonitorProvider = aggregateCarConnectionMonitorProvider;
    this.driveStartActivityMonitorProvider = driveStartActivityMonitorProvider;
    this.onFootMonitorProvider = onFootMonitorProvider;
    this.timeProvider = timeProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.uaRequesterProvider = uaRequesterProvider;
    this.stepCountRequesterProvider = stepCountRequesterProvider;
    this.stepDetectRequesterProvider = stepDetectRequesterProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.wakelockRequesterProvider = wakelockRequesterProvider;
  }

  /**
   * Parameter order must match the constructor exactly. Every parameter has the same type Provider, so
   * swapping two still compiles, and the mistake shows only when get() casts the fetched value.
   */
  public static GpsBurstState_Factory create(
      Provider configurationSnapshotProvider,
      Provider speedMonitorProvider,
      Provider coarseSpeedMonitorProvider,
      Provider aggregateCarConnectionMonitorProvider,
      Provider driveStartActivityMonitorProvider,
      Provider onFootMonitorProvider,
      Provider timeProvider,
      Provider eventSourceProvider,
      Provider uaRequesterProvider,
      Provider stepCountRequesterProvider,
      Provider stepDetectRequesterProvider,
      Provider gpsRequesterProvider,
      Provider wakelockRequesterProvider) {
    // Passes the thirteen references on unchanged and in the same positions, and adds no checks.
    return new GpsBurstState_Factory(configurationSnapshotProvider, speedMonitorProvider, coarseSpeedMonitorProvider, aggregateCarConnectionMonitorProvider, driveStartActivityMonitorProvider, onFootMonitorProvider, timeProvider, eventSourceProvider, uaRequesterProvider, stepCountRequesterProvider, stepDetectRequesterProvider, gpsRequesterProvider, wakelockRequesterProvider);
  }

  /**
   * Takes already resolved values, so it bypasses the Provider fields. Arguments go straight to the
   * GpsBurstState constructor in the same order.
   */
  public static GpsBurstState newInstance(StateChange st,
      ConfigurationSnapshot configurationSnapshot, SpeedMonitor speedMonitor,
      CoarseSpeedMonitor coarseSpeedMonitor,
      AggregateCarConnectionMonitor aggregateCarConnectionMonitor,
      DriveStartActivityMonitor driveStartActivityMonitor, OnFootMonitor onFootMonitor,
      TimeProvider timeProvider, EventSource eventSource, UaRequester uaRequester,
      StepCountRequester stepCountRequester, StepDetectRequester stepDetectRequester,
      GpsRequester gpsRequester, WakelockRequester wakelockRequester) {
    // No instance is cached, so each call builds a separate GpsBurstState. st leads, and the
    // thirteen values follow in the order the Provider fields are declared.
    return new GpsBurstState(st, configurationSnapshot, speedMonitor, coarseSpeedMonitor, aggregateCarConnectionMonitor, driveStartActivityMonitor, onFootMonitor, timeProvider, eventSource, uaRequester, stepCountRequester, stepDetectRequester, gpsRequester, wakelockRequester);
  }

  /**
   * Calls get() on all thirteen Provider fields anew for each state built. Whether two states share a
   * monitor or requester depends on those Provider values, not on this class.
   */
  public GpsBurstState get(StateChange st) {
    // The thirteen Provider.get() calls run from configurationSnapshotProvider through
    // wakelockRequesterProvider, and two calls to get(st) make 26 of them. A null value passes its
    // cast unchanged and reaches the GpsBurstState constructor.
    return newInstance(st, (ConfigurationSnapshot) configurationSnapshotProvider.get(), (SpeedMonitor) speedMonitorProvider.get(), (CoarseSpeedMonitor) coarseSpeedMonitorProvider.get(), (AggregateCarConnectionMonitor) aggregateCarConnectionMonitorProvider.get(), (DriveStartActivityMonitor) driveStartActivityMonitorProvider.get(), (OnFootMonitor) onFootMonitorProvider.get(), (TimeProvider) timeProvider.get(), (EventSource) eventSourceProvider.get(), (UaRequester) uaRequesterProvider.get(), (StepCountRequester) stepCountRequesterProvider.get(), (StepDetectRequester) stepDetectRequesterProvider.get(), (GpsRequester) gpsRequesterProvider.get(), (WakelockRequester) wakelockRequesterProvider.get());
  }
}
