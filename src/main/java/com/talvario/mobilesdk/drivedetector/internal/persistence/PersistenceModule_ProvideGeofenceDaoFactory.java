/*
 * Dagger factory that obtains a GeofenceDao by handing the database from its provider to
 * PersistenceModule.provideGeofenceDao. The database is requested on each get call, and this
 * factory does not cache the result.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersistenceModule_ProvideGeofenceDaoFactory implements Factory<GeofenceDao> {
  private final Provider<DriveDetectorDb> databaseProvider;

  public PersistenceModule_ProvideGeofenceDaoFactory(Provider<DriveDetectorDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GeofenceDao get() {
    return provideGeofenceDao(databaseProvider.get());
  }

  public static PersistenceModule_ProvideGeofenceDaoFactory create(
      Provider<DriveDetectorDb> databaseProvider) {
    return new PersistenceModule_ProvideGeofenceDaoFactory(databaseProvider);
  }

  public static GeofenceDao provideGeofenceDao(DriveDetectorDb database) {
    // A null DAO from the module method is rejected here with an exception instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideGeofenceDao(database));
  }
}
