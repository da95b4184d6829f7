/*
 * Supplies UsageStatsManager to Dagger by passing the provided Context to AndroidModule.Companion
 * and rejecting a null result, so code injected through this factory never gets null.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideUsageStatsManager$drive_detector_releaseFactory implements Factory<UsageStatsManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideUsageStatsManager$drive_detector_releaseFactory(
          Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageStatsManager get() {
    // Each get reads the Context and calls the module again; whether one manager is reused depends
    // on the component's scoping.
    return provideUsageStatsManager$drive_detector_release(contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideUsageStatsManager$drive_detector_releaseFactory create(Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideUsageStatsManager$drive_detector_releaseFactory(contextProvider);
  }

  public static UsageStatsManager provideUsageStatsManager$drive_detector_release(
          Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null,
    // failing injection at this point.
    return Preconditions.checkNotNullFromProvides(AndroidModule.Companion.provideUsageStatsManager$drive_detector_release(context));
  }
}
