/*
 * Supplies FusedLocationClientProviderImpl objects for Dagger. It holds a Provider of the Android
 * Context, and on each get() it reads the Context and passes it straight to the constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FusedLocationClientProviderImpl_Factory implements Factory {
  private final Provider contextProvider;

  public FusedLocationClientProviderImpl_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationClientProviderImpl get() {
    // The raw Provider returns Object, so this cast throws ClassCastException if the Provider
    // yields anything but a Context.
    return newInstance((Context) contextProvider.get());
  }

  public static FusedLocationClientProviderImpl_Factory create(Provider contextProvider) {
    return new FusedLocationClientProviderImpl_Factory(contextProvider);
  }

  public static FusedLocationClientProviderImpl newInstance(Context context) {
    return new FusedLocationClientProviderImpl(context);
  }
}
