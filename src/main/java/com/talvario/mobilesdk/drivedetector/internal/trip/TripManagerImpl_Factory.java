/*
 * Supplies TripManagerImpl instances through the Dagger Factory interface, pulling a
 * TripRepository from its provider on each get() and passing it to the TripManagerImpl constructor
 * via newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip;

import com.talvario.mobilesdk.drivedetector.internal.trip.repository.TripRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TripManagerImpl_Factory implements Factory<TripManagerImpl> {
  private final Provider<TripRepository> tripRepositoryProvider;

  public TripManagerImpl_Factory(Provider<TripRepository> tripRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
  }

  @Override
  public TripManagerImpl get() {
    // Each call resolves the repository again. Whether instances share one repository depends on
    // how TripRepository is bound.
    return newInstance(tripRepositoryProvider.get());
  }

  public static TripManagerImpl_Factory create(Provider<TripRepository> tripRepositoryProvider) {
    return new TripManagerImpl_Factory(tripRepositoryProvider);
  }

  public static TripManagerImpl newInstance(TripRepository tripRepository) {
    return new TripManagerImpl(tripRepository);
  }
}
