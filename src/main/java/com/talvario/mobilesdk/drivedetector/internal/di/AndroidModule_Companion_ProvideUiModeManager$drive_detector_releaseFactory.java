/*
 * Supplies UiModeManager to Dagger by handing the provided Context to AndroidModule.Companion and
 * refusing a null result, so code injected through this factory never receives null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.app.UiModeManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideUiModeManager$drive_detector_releaseFactory implements Factory<UiModeManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideUiModeManager$drive_detector_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UiModeManager get() {
    // The Context is fetched and the module is called on each get; sharing one manager comes from
    // the component's scoping.
    return provideUiModeManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideUiModeManager$drive_detector_releaseFactory create(
          Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideUiModeManager$drive_detector_releaseFactory(contextProvider);
  }

  public static UiModeManager provideUiModeManager$drive_detector_release(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideUiModeManager$drive_detector_release(context));
  }
}
