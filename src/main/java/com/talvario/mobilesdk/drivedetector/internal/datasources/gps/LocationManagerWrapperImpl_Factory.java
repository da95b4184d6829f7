package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import android.location.LocationManager;

import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher;

import ec.a_2;

import pb.c_2;

/**
 * Six holders of one type feed LocationManagerWrapperImpl, and only their position and the casts
 * in get() give them meaning.
 */
public final class LocationManagerWrapperImpl_Factory implements c_2 {
  private final a_2 fusedLocationClientProvider;

  private final a_2 locationManagerProvider;

  private final a_2 handlerProvider;

  private final a_2 permissionWatcherProvider;

  private final a_2 timeProvider;

  private final a_2 buildVersionProvider;

  public LocationManagerWrapperImpl_Factory(a_2 fusedLocationClientProvider,
      a_2 locationManagerProvider,
      a_2 handlerProvider,
      a_2 permissionWatcherProvider,
      a_2 timeProvider, a_2 buildVersionProvider) {
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.handlerProvider = handlerProvider;
    this.permissionWatcherProvider = permissionWatcherProvider;
    this.timeProvider = timeProvider;
    this.buildVersionProvider = buildVersionProvider;
  }

  @Override
  public LocationManagerWrapperImpl get() {
    // Each call creates a fresh wrapper and casts every held value. A holder yielding the wrong
    // type fails here with ClassCastException rather than when the factory is built.
    return newInstance((FusedLocationClientProvider) fusedLocationClientProvider.get(), (LocationManager) locationManagerProvider.get(), (HandlerProvider) handlerProvider.get(), (PermissionWatcher) permissionWatcherProvider.get(), (TimeProvider) timeProvider.get(), (BuildVersion) buildVersionProvider.get());
  }

  public static LocationManagerWrapperImpl_Factory create(
      a_2 fusedLocationClientProvider,
      a_2 locationManagerProvider,
      a_2 handlerProvider,
      a_2 permissionWatcherProvider,
      a_2 timeProvider, a_2 buildVersionProvider) {
    // The parameters pass straight through in declaration order. Because they all share a type,
    // reordering them here compiles and breaks only at get().
    return new LocationManagerWrapperImpl_Factory(fusedLocationClientProvider, locationManagerProvider, handlerProvider, permissionWatcherProvider, timeProvider, buildVersionProvider);
  }

  /**
   * This constructs directly from the six ready dependencies and skips the holders.
   */
  public static LocationManagerWrapperImpl newInstance(
      FusedLocationClientProvider fusedLocationClientProvider,
      LocationManager locationManager, HandlerProvider handlerProvider,
      PermissionWatcher permissionWatcher, TimeProvider timeProvider, BuildVersion buildVersion) {
    return new LocationManagerWrapperImpl(fusedLocationClientProvider, locationManager, handlerProvider, permissionWatcher, timeProvider, buildVersion);
  }
}
