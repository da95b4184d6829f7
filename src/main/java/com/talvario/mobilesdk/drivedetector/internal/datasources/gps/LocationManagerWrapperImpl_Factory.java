/*
 * Builds LocationManagerWrapperImpl for Dagger from six Providers: a FusedLocationClientProvider,
 * the platform LocationManager, a HandlerProvider, a PermissionWatcher, a TimeProvider and a
 * BuildVersion. The constructor and create() only store the Providers, so nothing is resolved
 * until get() runs. get() then reads all six in field order, casts each to its type and forwards
 * them to newInstance, which calls the constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import android.location.LocationManager;

import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class LocationManagerWrapperImpl_Factory implements Factory {
  private final Provider fusedLocationClientProvider;

  private final Provider locationManagerProvider;

  private final Provider handlerProvider;

  private final Provider permissionWatcherProvider;

  private final Provider timeProvider;

  private final Provider buildVersionProvider;

  public LocationManagerWrapperImpl_Factory(Provider fusedLocationClientProvider,
      Provider locationManagerProvider,
      Provider handlerProvider,
      Provider permissionWatcherProvider,
      Provider timeProvider, Provider buildVersionProvider) {
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.handlerProvider = handlerProvider;
    this.permissionWatcherProvider = permissionWatcherProvider;
    this.timeProvider = timeProvider;
    this.buildVersionProvider = buildVersionProvider;
  }

  @Override
  public LocationManagerWrapperImpl get() {
    // Every get() resolves all six Providers afresh. A Provider that throws, or that returns a
    // wrong type and trips its cast, stops the whole build before the constructor runs.
    return newInstance((FusedLocationClientProvider) fusedLocationClientProvider.get(), (LocationManager) locationManagerProvider.get(), (HandlerProvider) handlerProvider.get(), (PermissionWatcher) permissionWatcherProvider.get(), (TimeProvider) timeProvider.get(), (BuildVersion) buildVersionProvider.get());
  }

  public static LocationManagerWrapperImpl_Factory create(
      Provider fusedLocationClientProvider,
      Provider locationManagerProvider,
      Provider handlerProvider,
      Provider permissionWatcherProvider,
      Provider timeProvider, Provider buildVersionProvider) {
    return new LocationManagerWrapperImpl_Factory(fusedLocationClientProvider, locationManagerProvider, handlerProvider, permissionWatcherProvider, timeProvider, buildVersionProvider);
  }

  public static LocationManagerWrapperImpl newInstance(
      FusedLocationClientProvider fusedLocationClientProvider,
      LocationManager locationManager, HandlerProvider handlerProvider,
      PermissionWatcher permissionWatcher, TimeProvider timeProvider, BuildVersion buildVersion) {
    // All six parameter types differ, so a reordered call would fail to compile. Adding a
    // dependency needs matching changes to the fields, this class's constructor, create() and
    // get().
    return new LocationManagerWrapperImpl(fusedLocationClientProvider, locationManager, handlerProvider, permissionWatcher, timeProvider, buildVersion);
  }
}
