/*
 * Supplies ActivityManager to Dagger by passing the provided Context to AndroidModule.Companion
 * and rejecting a null result, so code injected through this factory never receives null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.app.ActivityManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideActivityManager$drive_detector_releaseFactory implements Factory<ActivityManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideActivityManager$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    // The Context is fetched and the module is called on each get; any reuse of one manager comes
    // from the component's scoping.
    return provideActivityManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideActivityManager$drive_detector_releaseFactory create(Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideActivityManager$drive_detector_releaseFactory(contextProvider);
  }

  public static ActivityManager provideActivityManager$drive_detector_release(Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // injection fails at this point.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideActivityManager$drive_detector_release(context));
  }
}
