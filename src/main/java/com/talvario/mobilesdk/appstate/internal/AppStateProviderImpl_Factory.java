/*
 * Builds AppStateProviderImpl for the dependency-injection graph from seven providers covering
 * time, battery restriction, standby bucket, app importance, interactive state, doze mode and
 * foreground state. create and the constructor only store the providers. Each get call asks every
 * provider for a value and hands them in a fixed order to newInstance, which constructs a new
 * AppStateProviderImpl on every call.
 */
package com.talvario.mobilesdk.appstate.internal;

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportanceInfo;
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucketWrapper;
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper;
import com.talvario.mobilesdk.appstate.tminternal.doze.DozeModeWrapper;
import com.talvario.mobilesdk.appstate.tminternal.foreground.ForegroundStateWrapper;
import com.talvario.mobilesdk.appstate.tminternal.interactive.IsInteractiveWrapper;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AppStateProviderImpl_Factory implements Factory {
  /**
   * The providers are raw-typed, so get recovers the concrete types by casting; a provider that
   * supplies another type fails there with ClassCastException.
   */
  private final Provider timeProvider;

  private final Provider batteryRestrictionWrapperProvider;

  private final Provider appStandbyBucketWrapperProvider;

  private final Provider appImportanceInfoProvider;

  private final Provider isInteractiveWrapperProvider;

  private final Provider dozeModeWrapperProvider;

  private final Provider foregroundStateWrapperProvider;

  public AppStateProviderImpl_Factory(Provider timeProvider,
      Provider batteryRestrictionWrapperProvider,
      Provider appStandbyBucketWrapperProvider,
      Provider appImportanceInfoProvider,
      Provider isInteractiveWrapperProvider,
      Provider dozeModeWrapperProvider,
      Provider foregroundStateWrapperProvider) {
    this.timeProvider = timeProvider;
    this.batteryRestrictionWrapperProvider = batteryRestrictionWrapperProvider;
    this.appStandbyBucketWrapperProvider = appStandbyBucketWrapperProvider;
    this.appImportanceInfoProvider = appImportanceInfoProvider;
    this.isInteractiveWrapperProvider = isInteractiveWrapperProvider;
    this.dozeModeWrapperProvider = dozeModeWrapperProvider;
    this.foregroundStateWrapperProvider = foregroundStateWrapperProvider;
  }

  @Override
  public AppStateProviderImpl get() {
    // Providers are queried in argument order; whether repeated get calls share dependencies
    // depends on each provider's own scoping, since nothing is cached here.
    return newInstance((TimeProvider) timeProvider.get(), (BatteryRestrictionWrapper) batteryRestrictionWrapperProvider.get(), (AppStandbyBucketWrapper) appStandbyBucketWrapperProvider.get(), (AppImportanceInfo) appImportanceInfoProvider.get(), (IsInteractiveWrapper) isInteractiveWrapperProvider.get(), (DozeModeWrapper) dozeModeWrapperProvider.get(), (ForegroundStateWrapper) foregroundStateWrapperProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, returning a new factory on each
   * call.
   */
  public static AppStateProviderImpl_Factory create(Provider timeProvider,
      Provider batteryRestrictionWrapperProvider,
      Provider appStandbyBucketWrapperProvider,
      Provider appImportanceInfoProvider,
      Provider isInteractiveWrapperProvider,
      Provider dozeModeWrapperProvider,
      Provider foregroundStateWrapperProvider) {
    return new AppStateProviderImpl_Factory(timeProvider, batteryRestrictionWrapperProvider, appStandbyBucketWrapperProvider, appImportanceInfoProvider, isInteractiveWrapperProvider, dozeModeWrapperProvider, foregroundStateWrapperProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the instance directly; all seven are
   * passed positionally, so their order must match the AppStateProviderImpl constructor.
   */
  public static AppStateProviderImpl newInstance(TimeProvider timeProvider,
      BatteryRestrictionWrapper batteryRestrictionWrapper,
      AppStandbyBucketWrapper appStandbyBucketWrapper, AppImportanceInfo appImportanceInfo,
      IsInteractiveWrapper isInteractiveWrapper, DozeModeWrapper dozeModeWrapper,
      ForegroundStateWrapper foregroundStateWrapper) {
    return new AppStateProviderImpl(timeProvider, batteryRestrictionWrapper, appStandbyBucketWrapper, appImportanceInfo, isInteractiveWrapper, dozeModeWrapper, foregroundStateWrapper);
  }
}
