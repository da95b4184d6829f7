package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import android.content.Context;

import ec.a_2;

import pb.c_2;

/**
 * Builds FusedLocationClientProviderImpl from a Context that is read only when get() is called.
 */
public final class FusedLocationClientProviderImpl_Factory implements c_2 {
  private final a_2 contextProvider;

  public FusedLocationClientProviderImpl_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationClientProviderImpl get() {
    // Each call constructs a new instance. The held value must be a Context, or the cast throws
    // ClassCastException.
    return newInstance((Context) contextProvider.get());
  }

  public static FusedLocationClientProviderImpl_Factory create(a_2 contextProvider) {
    return new FusedLocationClientProviderImpl_Factory(contextProvider);
  }

  public static FusedLocationClientProviderImpl newInstance(Context context) {
    return new FusedLocationClientProviderImpl(context);
  }
}
