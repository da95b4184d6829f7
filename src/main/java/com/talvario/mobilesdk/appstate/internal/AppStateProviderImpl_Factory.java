package com.talvario.mobilesdk.appstate.internal;

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportanceInfo;
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucketWrapper;
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper;
import com.talvario.mobilesdk.appstate.tminternal.doze.DozeModeWrapper;
import com.talvario.mobilesdk.appstate.tminternal.foreground.ForegroundStateWrapper;
import com.talvario.mobilesdk.appstate.tminternal.interactive.IsInteractiveWrapper;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import ec.a_2;

import pb.c_2;

/**
 * Seven constructor arguments share one type. Swapping two still compiles, but get() then fails
 * with a ClassCastException.
 */
public final class AppStateProviderImpl_Factory implements c_2 {
  private final a_2 timeProvider;

  private final a_2 batteryRestrictionWrapperProvider;

  private final a_2 appStandbyBucketWrapperProvider;

  private final a_2 appImportanceInfoProvider;

  private final a_2 isInteractiveWrapperProvider;

  private final a_2 dozeModeWrapperProvider;

  private final a_2 foregroundStateWrapperProvider;

  public AppStateProviderImpl_Factory(a_2 timeProvider,
      a_2 batteryRestrictionWrapperProvider,
      a_2 appStandbyBucketWrapperProvider,
      a_2 appImportanceInfoProvider,
      a_2 isInteractiveWrapperProvider,
      a_2 dozeModeWrapperProvider,
      a_2 foregroundStateWrapperProvider) {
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
    return newInstance((TimeProvider) timeProvider.get(), (BatteryRestrictionWrapper) batteryRestrictionWrapperProvider.get(), (AppStandbyBucketWrapper) appStandbyBucketWrapperProvider.get(), (AppImportanceInfo) appImportanceInfoProvider.get(), (IsInteractiveWrapper) isInteractiveWrapperProvider.get(), (DozeModeWrapper) dozeModeWrapperProvider.get(), (ForegroundStateWrapper) foregroundStateWrapperProvider.get());
  }

  public static AppStateProviderImpl_Factory create(a_2 timeProvider,
      a_2 batteryRestrictionWrapperProvider,
      a_2 appStandbyBucketWrapperProvider,
      a_2 appImportanceInfoProvider,
      a_2 isInteractiveWrapperProvider,
      a_2 dozeModeWrapperProvider,
      a_2 foregroundStateWrapperProvider) {
    return new AppStateProviderImpl_Factory(timeProvider, batteryRestrictionWrapperProvider, appStandbyBucketWrapperProvider, appImportanceInfoProvider, isInteractiveWrapperProvider, dozeModeWrapperProvider, foregroundStateWrapperProvider);
  }

  /**
   * Builds the object directly from ready dependencies, without querying any sources.
   */
  public static AppStateProviderImpl newInstance(TimeProvider timeProvider,
      BatteryRestrictionWrapper batteryRestrictionWrapper,
      AppStandbyBucketWrapper appStandbyBucketWrapper, AppImportanceInfo appImportanceInfo,
      IsInteractiveWrapper isInteractiveWrapper, DozeModeWrapper dozeModeWrapper,
      ForegroundStateWrapper foregroundStateWrapper) {
    return new AppStateProviderImpl(timeProvider, batteryRestrictionWrapper, appStandbyBucketWrapper, appImportanceInfo, isInteractiveWrapper, dozeModeWrapper, foregroundStateWrapper);
  }
}
