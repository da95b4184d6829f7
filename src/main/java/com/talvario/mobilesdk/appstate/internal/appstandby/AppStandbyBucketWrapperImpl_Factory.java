package com.talvario.mobilesdk.appstate.internal.appstandby;

import android.app.usage.UsageStatsManager;

import ec.a_2;

import pb.c_2;

public final class AppStandbyBucketWrapperImpl_Factory implements c_2 {
  private final a_2 usageStatsManagerProvider;

  public AppStandbyBucketWrapperImpl_Factory(
      a_2 usageStatsManagerProvider) {
    this.usageStatsManagerProvider = usageStatsManagerProvider;
  }

  @Override
  public AppStandbyBucketWrapperImpl get() {
    return newInstance((UsageStatsManager) usageStatsManagerProvider.get());
  }

  public static AppStandbyBucketWrapperImpl_Factory create(
      a_2 usageStatsManagerProvider) {
    return new AppStandbyBucketWrapperImpl_Factory(usageStatsManagerProvider);
  }

  public static AppStandbyBucketWrapperImpl newInstance(
      UsageStatsManager usageStatsManager) {
    return new AppStandbyBucketWrapperImpl(usageStatsManager);
  }
}
