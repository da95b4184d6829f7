/*
 * Dagger factory for TripRepositoryImpl, whose one dependency is a TripDao.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip.repository;

import com.talvario.mobilesdk.drivedetector.internal.persistence.TripDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripRepositoryImpl_Factory implements Factory<TripRepositoryImpl> {
  private final Provider<TripDao> tripDaoProvider;

  public TripRepositoryImpl_Factory(Provider<TripDao> tripDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
  }

  @Override
  public TripRepositoryImpl get() {
    // The DAO is fetched from its provider at each get(), not when the factory is built, so each
    // call constructs a new repository.
    return newInstance(tripDaoProvider.get());
  }

  public static TripRepositoryImpl_Factory create(Provider<TripDao> tripDaoProvider) {
    return new TripRepositoryImpl_Factory(tripDaoProvider);
  }

  public static TripRepositoryImpl newInstance(TripDao tripDao) {
    return new TripRepositoryImpl(tripDao);
  }
}
