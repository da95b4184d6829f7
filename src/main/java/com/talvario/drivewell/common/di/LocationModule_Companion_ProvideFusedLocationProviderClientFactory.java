/*
 * Supplies the Google Play services FusedLocationProviderClient to Dagger. get() fetches a Context
 * from contextProvider and hands it to LocationModule.Companion.provideFusedLocationProviderClient
 * through the companion object, so no module instance is held.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class LocationModule_Companion_ProvideFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final Provider<Context> contextProvider;

  public LocationModule_Companion_ProvideFusedLocationProviderClientFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    // contextProvider is asked on every call, and this class keeps no client of its own.
    return provideFusedLocationProviderClient(contextProvider.get());
  }

  public static LocationModule_Companion_ProvideFusedLocationProviderClientFactory create(
      Provider<Context> contextProvider) {
    return new LocationModule_Companion_ProvideFusedLocationProviderClientFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null client with NullPointerException at injection time.
   */
  public static FusedLocationProviderClient provideFusedLocationProviderClient(Context context) {
    return Preconditions.checkNotNullFromProvides(LocationModule.Companion.provideFusedLocationProviderClient(context));
  }
}
