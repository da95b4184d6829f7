/*
 * Builds ProcessExitDetailProviderImpl for Dagger from an application Context, the system
 * ActivityManager and an ApplicationExitInfoReasonMapper. The providers are resolved only inside
 * get(), so each call builds a new instance through newInstance using the values the providers
 * return at that time.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit;

import android.app.ActivityManager;
import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ProcessExitDetailProviderImpl_Factory implements Factory<ProcessExitDetailProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<ApplicationExitInfoReasonMapper> applicationExitInfoReasonMapperProvider;

  public ProcessExitDetailProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<ApplicationExitInfoReasonMapper> applicationExitInfoReasonMapperProvider) {
    this.contextProvider = contextProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.applicationExitInfoReasonMapperProvider = applicationExitInfoReasonMapperProvider;
  }

  public static ProcessExitDetailProviderImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<ApplicationExitInfoReasonMapper> applicationExitInfoReasonMapperProvider) {
    return new ProcessExitDetailProviderImpl_Factory(contextProvider, activityManagerProvider, applicationExitInfoReasonMapperProvider);
  }

  /**
   * The arguments bind to the constructor by position, so this order (context, activity manager,
   * mapper) must match its parameter order.
   */
  public static ProcessExitDetailProviderImpl newInstance(Context context,
      ActivityManager activityManager,
      ApplicationExitInfoReasonMapper applicationExitInfoReasonMapper) {
    return new ProcessExitDetailProviderImpl(context, activityManager, applicationExitInfoReasonMapper);
  }

  @Override
  public ProcessExitDetailProviderImpl get() {
    // Each provider is called exactly once per get(), left to right; an exception from any of them
    // means no instance is built.
    return newInstance(contextProvider.get(), activityManagerProvider.get(), applicationExitInfoReasonMapperProvider.get());
  }
}
