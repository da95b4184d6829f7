/*
 * Produces LocationProviderManagerImpl objects from the platform LocationManager and a
 * BroadcastFlow, both taken from providers stored at construction. Each get() call resolves both
 * providers, the location manager first, and passes them to newInstance, the only place here that
 * calls the constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.locationprovider;

import android.location.LocationManager;

import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class LocationProviderManagerImpl_Factory implements Factory {
  private final Provider locationManagerProvider;

  private final Provider broadcastFlowProvider;

  public LocationProviderManagerImpl_Factory(Provider locationManagerProvider,
      Provider broadcastFlowProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.broadcastFlowProvider = broadcastFlowProvider;
  }

  @Override
  public LocationProviderManagerImpl get() {
    return newInstance((LocationManager) locationManagerProvider.get(), (BroadcastFlow) broadcastFlowProvider.get());
  }

  public static LocationProviderManagerImpl_Factory create(
      Provider locationManagerProvider,
      Provider broadcastFlowProvider) {
    return new LocationProviderManagerImpl_Factory(locationManagerProvider, broadcastFlowProvider);
  }

  /**
   * There is no null check in this file, so a null from either provider reaches the constructor as
   * is.
   */
  public static LocationProviderManagerImpl newInstance(LocationManager locationManager,
      BroadcastFlow broadcastFlow) {
    return new LocationProviderManagerImpl(locationManager, broadcastFlow);
  }
}
