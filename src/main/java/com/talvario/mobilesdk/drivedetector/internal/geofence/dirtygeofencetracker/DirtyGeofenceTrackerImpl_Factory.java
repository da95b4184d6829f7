/*
 * Builds DirtyGeofenceTrackerImpl objects from two providers, one for the dirty-flag repository
 * and one for the time source. The constructor only stores the providers. Each get() call queries
 * both providers again and constructs a new tracker through newInstance, which is also the direct
 * path when both values are already at hand.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker;

import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepository;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DirtyGeofenceTrackerImpl_Factory implements Factory {
  private final Provider dirtyGeofenceTrackerRepositoryProvider;

  private final Provider timeProvider;

  public DirtyGeofenceTrackerImpl_Factory(
      Provider dirtyGeofenceTrackerRepositoryProvider,
      Provider timeProvider) {
    this.dirtyGeofenceTrackerRepositoryProvider = dirtyGeofenceTrackerRepositoryProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DirtyGeofenceTrackerImpl get() {
    // Arguments are evaluated left to right, so the repository provider is queried before the time
    // provider. Because the fields are raw Providers, a wrongly typed provider fails here with
    // ClassCastException.
    return newInstance((DirtyGeofenceTrackerRepository) dirtyGeofenceTrackerRepositoryProvider.get(), (TimeProvider) timeProvider.get());
  }

  public static DirtyGeofenceTrackerImpl_Factory create(
      Provider dirtyGeofenceTrackerRepositoryProvider,
      Provider timeProvider) {
    return new DirtyGeofenceTrackerImpl_Factory(dirtyGeofenceTrackerRepositoryProvider, timeProvider);
  }

  public static DirtyGeofenceTrackerImpl newInstance(
      DirtyGeofenceTrackerRepository dirtyGeofenceTrackerRepository, TimeProvider timeProvider) {
    return new DirtyGeofenceTrackerImpl(dirtyGeofenceTrackerRepository, timeProvider);
  }
}
