/*
 * Builds LastLocationImpl for Dagger from a TimeProvider and a LocationManagerWrapper. Each is
 * read from its Provider on every get() and passed to newInstance in that order.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class LastLocationImpl_Factory implements Factory {
  private final Provider timeProvider;

  private final Provider locationManagerWrapperProvider;

  public LastLocationImpl_Factory(Provider timeProvider,
      Provider locationManagerWrapperProvider) {
    this.timeProvider = timeProvider;
    this.locationManagerWrapperProvider = locationManagerWrapperProvider;
  }

  @Override
  public LastLocationImpl get() {
    // Both values are cast from raw Provider results. A Provider bound to a different type fails
    // here with ClassCastException, not when the factory is created.
    return newInstance((TimeProvider) timeProvider.get(), (LocationManagerWrapper) locationManagerWrapperProvider.get());
  }

  public static LastLocationImpl_Factory create(Provider timeProvider,
      Provider locationManagerWrapperProvider) {
    return new LastLocationImpl_Factory(timeProvider, locationManagerWrapperProvider);
  }

  public static LastLocationImpl newInstance(TimeProvider timeProvider,
      LocationManagerWrapper locationManagerWrapper) {
    return new LastLocationImpl(timeProvider, locationManagerWrapper);
  }
}
