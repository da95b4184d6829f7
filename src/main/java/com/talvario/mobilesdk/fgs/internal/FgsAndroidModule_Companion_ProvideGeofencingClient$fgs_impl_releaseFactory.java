package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;

import com.google.android.gms.location.GeofencingClient;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Supplies the GeofencingClient from FgsAndroidModule.Companion. The context is read from the
 * provider again on every get().
 */
public final class FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory implements c_2 {
  private final a_2 contextProvider;

  public FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory(
      a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofencingClient get() {
    // A provider that yields something other than a Context throws ClassCastException at this
    // cast.
    return provideGeofencingClient$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory create(
      a_2 contextProvider) {
    return new FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory(contextProvider);
  }

  public static GeofencingClient provideGeofencingClient$fgs_impl_release(Context context) {
    GeofencingClient client = FgsAndroidModule.Companion.provideGeofencingClient$fgs_impl_release(context);
    l_2.j(client);
    return client;
  }
}
