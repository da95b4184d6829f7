/*
 * Supplies the Play services ActivityRecognitionClient to Dagger. It hands the provided Context to
 * AndroidModule.Companion and refuses a null result, so code injected through this factory never
 * gets null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;

import com.google.android.gms.location.ActivityRecognitionClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideActivityRecognitionClient$drive_detector_releaseFactory implements Factory<ActivityRecognitionClient> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideActivityRecognitionClient$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityRecognitionClient get() {
    // Each get reads the Context and calls the module again; whether one client is reused depends
    // on the component's scoping.
    return provideActivityRecognitionClient$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideActivityRecognitionClient$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideActivityRecognitionClient$drive_detector_releaseFactory(contextProvider);
  }

  public static ActivityRecognitionClient provideActivityRecognitionClient$drive_detector_release(
          Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, stopping
    // injection here.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideActivityRecognitionClient$drive_detector_release(context));
  }
}
