/*
 * Supplies LocationManager to Dagger by handing the provided Context to AndroidModule.Companion
 * and rejecting a null result, so code injected through this factory never gets null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideLocationManager$drive_detector_releaseFactory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideLocationManager$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // The Context and the module call are both repeated on each get; any sharing of one manager
    // depends on the component's scoping.
    return provideLocationManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideLocationManager$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideLocationManager$drive_detector_releaseFactory(contextProvider);
  }

  public static LocationManager provideLocationManager$drive_detector_release(
          Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideLocationManager$drive_detector_release(context));
  }
}
