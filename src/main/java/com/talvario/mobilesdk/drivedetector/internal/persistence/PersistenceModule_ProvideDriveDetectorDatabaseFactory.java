/*
 * Dagger factory that builds the DriveDetectorDb by passing the Context from its provider to
 * PersistenceModule.provideDriveDetectorDatabase. It keeps no instance, so any scoping or reuse is
 * left to whoever wraps this factory.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersistenceModule_ProvideDriveDetectorDatabaseFactory implements Factory<DriveDetectorDb> {
  // The Context is fetched only when get runs, not when the factory is built.
  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideDriveDetectorDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DriveDetectorDb get() {
    return provideDriveDetectorDatabase(contextProvider.get());
  }

  public static PersistenceModule_ProvideDriveDetectorDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideDriveDetectorDatabaseFactory(contextProvider);
  }

  public static DriveDetectorDb provideDriveDetectorDatabase(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null database.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDriveDetectorDatabase(context));
  }
}
