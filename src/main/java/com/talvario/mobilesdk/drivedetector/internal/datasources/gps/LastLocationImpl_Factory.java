package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import ec.a_2;

import pb.c_2;

/**
 * Builds LastLocationImpl from a TimeProvider and a LocationManagerWrapper, both read only when
 * get() runs.
 */
public final class LastLocationImpl_Factory implements c_2 {
  private final a_2 timeProvider;

  private final a_2 locationManagerWrapperProvider;

  public LastLocationImpl_Factory(a_2 timeProvider,
      a_2 locationManagerWrapperProvider) {
    this.timeProvider = timeProvider;
    this.locationManagerWrapperProvider = locationManagerWrapperProvider;
  }

  @Override
  public LastLocationImpl get() {
    // Each call returns a new instance. The first holder must yield a TimeProvider and the second
    // a LocationManagerWrapper.
    return newInstance((TimeProvider) timeProvider.get(), (LocationManagerWrapper) locationManagerWrapperProvider.get());
  }

  public static LastLocationImpl_Factory create(a_2 timeProvider,
      a_2 locationManagerWrapperProvider) {
    return new LastLocationImpl_Factory(timeProvider, locationManagerWrapperProvider);
  }

  public static LastLocationImpl newInstance(TimeProvider timeProvider,
      LocationManagerWrapper locationManagerWrapper) {
    return new LastLocationImpl(timeProvider, locationManagerWrapper);
  }
}
