/*
 * Supplies GeofencingClient objects by reading a Context from its provider on each get() and
 * passing it to FgsAndroidModule.Companion. The factory holds only that provider and caches no
 * client. Callers that already have a Context can use the static method directly.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;

import com.google.android.gms.location.GeofencingClient;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory implements Factory {
  private final Provider contextProvider;

  public FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory(
      Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofencingClient get() {
    return provideGeofencingClient$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory create(
      Provider contextProvider) {
    return new FgsAndroidModule_Companion_ProvideGeofencingClient$fgs_impl_releaseFactory(contextProvider);
  }

  public static GeofencingClient provideGeofencingClient$fgs_impl_release(Context context) {
    GeofencingClient client = FgsAndroidModule.Companion.provideGeofencingClient$fgs_impl_release(context);
    // Turns a null result from the module into an immediate exception instead of an injected null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
