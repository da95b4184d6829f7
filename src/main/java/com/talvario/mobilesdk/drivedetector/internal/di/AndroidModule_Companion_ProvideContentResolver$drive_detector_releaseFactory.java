/*
 * Supplies a ContentResolver to Dagger by passing the provided Context to AndroidModule.Companion
 * and refusing a null result, so code injected through this factory never gets null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.ContentResolver;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideContentResolver$drive_detector_releaseFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideContentResolver$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    // Each get reads the Context and calls the module again; sharing one resolver depends on the
    // component's scoping.
    return provideContentResolver$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideContentResolver$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideContentResolver$drive_detector_releaseFactory(contextProvider);
  }

  public static ContentResolver provideContentResolver$drive_detector_release(
          Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideContentResolver$drive_detector_release(context));
  }
}
