/*
 * Creates DirtyGeofenceTrackerRepositoryImpl objects backed by a DataStore that the stored
 * provider supplies on each get() call.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DirtyGeofenceTrackerRepositoryImpl_Factory implements Factory {
  private final Provider dataStoreProvider;

  public DirtyGeofenceTrackerRepositoryImpl_Factory(Provider dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DirtyGeofenceTrackerRepositoryImpl get() {
    // The raw Provider result is cast to DataStore, so a provider of another type fails here with
    // ClassCastException rather than when the factory is built.
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static DirtyGeofenceTrackerRepositoryImpl_Factory create(
      Provider dataStoreProvider) {
    return new DirtyGeofenceTrackerRepositoryImpl_Factory(dataStoreProvider);
  }

  public static DirtyGeofenceTrackerRepositoryImpl newInstance(DataStore dataStore) {
    return new DirtyGeofenceTrackerRepositoryImpl(dataStore);
  }
}
