/*
 * Wires MovementUploadCoordinatorImpl from a UaaRepository, a DriveDetector and a
 * TickUploaderAccessor. The constructor and create store the three providers, and they are
 * resolved only in get(), which builds a fresh coordinator on each call. newInstance does the same
 * construction for callers that already hold the three values.
 */
package com.talvario.sdk.internal.udd.movement;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;
import com.talvario.sdk.TickUploaderAccessor;
import com.talvario.sdk.internal.uaa.UaaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MovementUploadCoordinatorImpl_Factory implements Factory {
  private final Provider repositoryProvider;

  private final Provider detectorProvider;

  private final Provider accessorProvider;

  public MovementUploadCoordinatorImpl_Factory(Provider repositoryProvider,
      Provider detectorProvider, Provider accessorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.detectorProvider = detectorProvider;
    this.accessorProvider = accessorProvider;
  }

  public static MovementUploadCoordinatorImpl_Factory create(Provider repositoryProvider,
      Provider detectorProvider, Provider accessorProvider) {
    return new MovementUploadCoordinatorImpl_Factory(repositoryProvider, detectorProvider, accessorProvider);
  }

  public static MovementUploadCoordinatorImpl newInstance(UaaRepository repository,
      DriveDetector detector, TickUploaderAccessor accessor) {
    return new MovementUploadCoordinatorImpl(repository, detector, accessor);
  }

  @Override
  public MovementUploadCoordinatorImpl get() {
    // The order of the casts must match the order of the fields; swapping two providers in create
    // still compiles but fails here with ClassCastException.
    return newInstance((UaaRepository) repositoryProvider.get(), (DriveDetector) detectorProvider.get(), (TickUploaderAccessor) accessorProvider.get());
  }
}
