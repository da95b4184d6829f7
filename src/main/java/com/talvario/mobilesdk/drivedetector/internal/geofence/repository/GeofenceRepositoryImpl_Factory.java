/*
 * Creates GeofenceRepositoryImpl objects over a GeofenceDao from the stored provider, resolving
 * the DAO again on every get() call.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.repository;

import com.talvario.mobilesdk.drivedetector.internal.persistence.GeofenceDao;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class GeofenceRepositoryImpl_Factory implements Factory {
  private final Provider geofenceDaoProvider;

  public GeofenceRepositoryImpl_Factory(Provider geofenceDaoProvider) {
    this.geofenceDaoProvider = geofenceDaoProvider;
  }

  @Override
  public GeofenceRepositoryImpl get() {
    return newInstance((GeofenceDao) geofenceDaoProvider.get());
  }

  public static GeofenceRepositoryImpl_Factory create(Provider geofenceDaoProvider) {
    return new GeofenceRepositoryImpl_Factory(geofenceDaoProvider);
  }

  /**
   * Shared construction path for get() and direct callers; the DAO is passed through unchanged.
   */
  public static GeofenceRepositoryImpl newInstance(GeofenceDao geofenceDao) {
    return new GeofenceRepositoryImpl(geofenceDao);
  }
}
