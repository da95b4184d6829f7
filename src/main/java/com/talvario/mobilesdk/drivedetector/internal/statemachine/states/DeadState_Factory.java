/*
 * Creates DeadState objects from a StateChange given at call time plus a ConfigurationSnapshot
 * taken from its provider on every get call. The static newInstance skips the provider for callers
 * that already hold a snapshot.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange;

import javax.inject.Provider;
public final class DeadState_Factory {
  private final Provider<ConfigurationSnapshot> configurationSnapshotProvider;

  public DeadState_Factory(Provider<ConfigurationSnapshot> configurationSnapshotProvider) {
    this.configurationSnapshotProvider = configurationSnapshotProvider;
  }

  public DeadState get(StateChange stateChange) {
    // The snapshot is requested anew on each call, so a DeadState gets what the provider returns
    // when that DeadState is created, not when this factory was built.
    return newInstance(stateChange, configurationSnapshotProvider.get());
  }

  public static DeadState_Factory create(
      Provider<ConfigurationSnapshot> configurationSnapshotProvider) {
    return new DeadState_Factory(configurationSnapshotProvider);
  }

  public static DeadState newInstance(StateChange stateChange,
      ConfigurationSnapshot configurationSnapshot) {
    return new DeadState(stateChange, configurationSnapshot);
  }
}
