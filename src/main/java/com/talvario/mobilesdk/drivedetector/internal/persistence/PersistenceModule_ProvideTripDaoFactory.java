/*
 * Dagger factory that obtains a TripDao by handing the database from its provider to
 * PersistenceModule.provideTripDao. It asks the provider for the database on each get call, with
 * no caching here.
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
public final class PersistenceModule_ProvideTripDaoFactory implements Factory<TripDao> {
  private final Provider<DriveDetectorDb> databaseProvider;

  public PersistenceModule_ProvideTripDaoFactory(Provider<DriveDetectorDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TripDao get() {
    return provideTripDao(databaseProvider.get());
  }

  public static PersistenceModule_ProvideTripDaoFactory create(
      Provider<DriveDetectorDb> databaseProvider) {
    return new PersistenceModule_ProvideTripDaoFactory(databaseProvider);
  }

  public static TripDao provideTripDao(DriveDetectorDb database) {
    // A null DAO from the module method raises an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideTripDao(database));
  }
}
