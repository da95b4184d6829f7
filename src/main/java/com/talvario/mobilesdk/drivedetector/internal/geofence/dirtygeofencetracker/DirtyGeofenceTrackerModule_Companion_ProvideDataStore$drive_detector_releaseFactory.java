/*
 * Supplies the DataStore for the dirty-geofence tracker by passing a Context from the stored
 * provider to the module's companion method. Each get() call resolves the context and calls the
 * companion method again through the static provide method, which can also be called directly.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker;

import android.content.Context;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class DirtyGeofenceTrackerModule_Companion_ProvideDataStore$drive_detector_releaseFactory implements Factory {
  private final Provider contextProvider;

  public DirtyGeofenceTrackerModule_Companion_ProvideDataStore$drive_detector_releaseFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore$drive_detector_release((Context) contextProvider.get());
  }

  public static DirtyGeofenceTrackerModule_Companion_ProvideDataStore$drive_detector_releaseFactory create(Provider contextProvider) {
    return new DirtyGeofenceTrackerModule_Companion_ProvideDataStore$drive_detector_releaseFactory(contextProvider);
  }

  public static DataStore provideDataStore$drive_detector_release(Context context) {
    DataStore dataStore = DirtyGeofenceTrackerModule.Companion.provideDataStore$drive_detector_release(context);
    // Dagger's checkNotNull throws NullPointerException if the companion method returns null, so
    // this path never hands out a null DataStore.
    Preconditions.checkNotNull(dataStore);
    return dataStore;
  }
}
