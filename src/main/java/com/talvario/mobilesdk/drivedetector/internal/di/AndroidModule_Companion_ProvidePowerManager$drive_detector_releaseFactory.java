/*
 * Supplies PowerManager to Dagger by handing the provided Context to AndroidModule.Companion and
 * rejecting a null result, so code injected through this factory never receives null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;
import android.os.PowerManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvidePowerManager$drive_detector_releaseFactory implements Factory<PowerManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvidePowerManager$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    // The Context is fetched and the module called on each get; sharing one manager depends on the
    // component's scoping.
    return providePowerManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvidePowerManager$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvidePowerManager$drive_detector_releaseFactory(contextProvider);
  }

  public static PowerManager providePowerManager$drive_detector_release(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.providePowerManager$drive_detector_release(context));
  }
}
