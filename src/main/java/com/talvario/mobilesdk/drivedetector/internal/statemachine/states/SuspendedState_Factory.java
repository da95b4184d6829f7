package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester;
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
/**
 * Builds a SuspendedState from the entering StateChange plus five values fetched from the held Provider
 * fields on each get().
 */
public final class SuspendedState_Factory {
  private final Provider configurationSnapshotProvider;

  private final Provider suspendedModeProvider;

  private final Provider uaRequesterProvider;

  private final Provider gpsRequesterProvider;

  private final Provider timeProvider;

  public SuspendedState_Factory(Provider configurationSnapshotProvider,
      Provider suspendedModeProvider,
      Provider uaRequesterProvider, Provider gpsRequesterProvider,
      Provider timeProvider) {
    this.configurationSnapshotProvider = configurationSnapshotProvider;
    this.suspendedModeProvider = suspendedModeProvider;
    this.uaRequesterProvider = uaRequesterProvider;
    this.gpsRequesterProvider = gpsRequesterProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * All five parameters share the type Provider, so a swapped pair compiles and fails only at the cast
   * in get().
   */
  public static SuspendedState_Factory create(
      Provider configurationSnapshotProvider,
      Provider suspendedModeProvider,
      Provider uaRequesterProvider,
      Provider gpsRequesterProvider,
      Provider timeProvider) {
    return new SuspendedState_Factory(configurationSnapshotProvider, suspendedModeProvider, uaRequesterProvider, gpsRequesterProvider, timeProvider);
  }

  /**
   * Argument order matches the SuspendedState constructor. enterState is the only argument not
   * taken from an Provider field.
   */
  public static SuspendedState newInstance(StateChange enterState,
      ConfigurationSnapshot configurationSnapshot, SuspendedMode suspendedMode,
      UaRequester uaRequester, GpsRequester gpsRequester, TimeProvider timeProvider) {
    return new SuspendedState(enterState, configurationSnapshot, suspendedMode, uaRequester, gpsRequester, timeProvider);
  }

  public SuspendedState get(StateChange enterState) {
    // Casts are checked at run time. A wrong type throws ClassCastException; null passes through
    // to the constructor.
    return newInstance(enterState, (ConfigurationSnapshot) configurationSnapshotProvider.get(), (SuspendedMode) suspendedModeProvider.get(), (UaRequester) uaRequesterProvider.get(), (GpsRequester) gpsRequesterProvider.get(), (TimeProvider) timeProvider.get());
  }
}
