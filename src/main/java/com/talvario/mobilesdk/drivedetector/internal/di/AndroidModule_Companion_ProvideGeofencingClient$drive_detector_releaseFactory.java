/*
 * Supplies the Play services GeofencingClient to Dagger. It passes the provided Context to
 * AndroidModule.Companion and rejects a null result, so code injected through this factory never
 * receives null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;

import com.google.android.gms.location.GeofencingClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideGeofencingClient$drive_detector_releaseFactory implements Factory<GeofencingClient> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideGeofencingClient$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofencingClient get() {
    // The Context is fetched and the module is called on every get; reuse of one client comes only
    // from the component's scoping.
    return provideGeofencingClient$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideGeofencingClient$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideGeofencingClient$drive_detector_releaseFactory(contextProvider);
  }

  public static GeofencingClient provideGeofencingClient$drive_detector_release(
          Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideGeofencingClient$drive_detector_release(context));
  }
}
