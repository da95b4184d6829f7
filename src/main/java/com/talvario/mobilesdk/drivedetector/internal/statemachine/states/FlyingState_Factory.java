/*
 * Creates FlyingState objects from a StateChange given at call time plus five injected
 * dependencies: a configuration snapshot, speed and coarse speed monitors, a GPS requester and a
 * time source. The get method resolves the five providers on each call and forwards everything to
 * newInstance. That method calls the FlyingState constructor with six arguments, the StateChange
 * first.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
public final class FlyingState_Factory {
  private final Provider<ConfigurationSnapshot> configurationSnapshotProvider;

  private final Provider<SpeedMonitor> speedMonitorProvider;

  private final Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider;

  private final Provider<GpsRequester> gpsRequesterProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Keeps the providers unresolved until get is called.
   */
  public FlyingState_Factory(Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider,
      Provider<GpsRequester> gpsRequesterProvider, Provider<TimeProvider> timeProvider) {
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.speedMonitorProvider = speedMonitorProvider;
    this.coarseSpeedMonitorProvider = coarseSpeedMonitorProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.timeProvider = timeProvider;
  }

  public FlyingState get(StateChange stateChange) {
    // Each call requests the snapshot, both monitors, the GPS requester and the time source, in
    // that order. Two FlyingStates share a monitor only if its provider returns the same object
    // twice.
    return newInstance(stateChange, configurationSnapshotProvider.get(), speedMonitorProvider.get(), coarseSpeedMonitorProvider.get(), gpsRequesterProvider.get(), timeProvider.get());
  }

  public static FlyingState_Factory create(
      Provider<ConfigurationSnapshot> configurationSnapshotProvider,
      Provider<SpeedMonitor> speedMonitorProvider,
      Provider<CoarseSpeedMonitor> coarseSpeedMonitorProvider,
      Provider<GpsRequester> gpsRequesterProvider, Provider<TimeProvider> timeProvider) {
    return new FlyingState_Factory(configurationSnapshotProvider, speedMonitorProvider, coarseSpeedMonitorProvider, gpsRequesterProvider, timeProvider);
  }

  public static FlyingState newInstance(StateChange stateChange,
      ConfigurationSnapshot configurationSnapshot, SpeedMonitor speedMonitor,
      CoarseSpeedMonitor coarseSpeedMonitor, GpsRequester gpsRequester,
      TimeProvider timeProvider) {
    // The argument order must match the FlyingState constructor, and newInstance adds nothing
    // beyond that call.
    return new FlyingState(stateChange, configurationSnapshot, speedMonitor, coarseSpeedMonitor, gpsRequester, timeProvider);
  }
}
