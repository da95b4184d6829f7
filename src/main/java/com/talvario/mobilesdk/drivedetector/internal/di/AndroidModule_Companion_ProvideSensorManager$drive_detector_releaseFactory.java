/*
 * Supplies SensorManager to Dagger by passing the provided Context to AndroidModule.Companion and
 * rejecting a null result, so code injected through this factory never gets null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;
import android.hardware.SensorManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideSensorManager$drive_detector_releaseFactory implements Factory<SensorManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideSensorManager$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorManager get() {
    // Every get reads the Context and calls the module again; any reuse of one manager depends on
    // the component's scoping.
    return provideSensorManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideSensorManager$drive_detector_releaseFactory create(Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideSensorManager$drive_detector_releaseFactory(contextProvider);
  }

  public static SensorManager provideSensorManager$drive_detector_release(Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideSensorManager$drive_detector_release(context));
  }
}
