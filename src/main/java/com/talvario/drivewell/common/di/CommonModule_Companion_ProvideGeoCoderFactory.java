/*
 * Supplies an android.location.Geocoder to Dagger by passing a Context from contextProvider to
 * CommonModule.Companion.provideGeoCoder.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;
import android.location.Geocoder;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideGeoCoderFactory implements Factory<Geocoder> {
  private final Provider<Context> contextProvider;

  public CommonModule_Companion_ProvideGeoCoderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Geocoder get() {
    return provideGeoCoder(contextProvider.get());
  }

  public static CommonModule_Companion_ProvideGeoCoderFactory create(
      Provider<Context> contextProvider) {
    return new CommonModule_Companion_ProvideGeoCoderFactory(contextProvider);
  }

  /**
   * Fails with NullPointerException through checkNotNullFromProvides if the module returns null.
   */
  public static Geocoder provideGeoCoder(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideGeoCoder(context));
  }
}
