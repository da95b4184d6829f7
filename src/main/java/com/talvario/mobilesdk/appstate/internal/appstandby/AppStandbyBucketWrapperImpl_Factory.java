/*
 * Supplies AppStandbyBucketWrapperImpl for the dependency-injection graph from a single
 * UsageStatsManager provider, which create or the constructor stores and every get call reads.
 */
package com.talvario.mobilesdk.appstate.internal.appstandby;

import android.app.usage.UsageStatsManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AppStandbyBucketWrapperImpl_Factory implements Factory {
  private final Provider usageStatsManagerProvider;

  public AppStandbyBucketWrapperImpl_Factory(
      Provider usageStatsManagerProvider) {
    this.usageStatsManagerProvider = usageStatsManagerProvider;
  }

  @Override
  public AppStandbyBucketWrapperImpl get() {
    // The raw provider's value is cast to UsageStatsManager, and a new wrapper is built on each
    // call.
    return newInstance((UsageStatsManager) usageStatsManagerProvider.get());
  }

  public static AppStandbyBucketWrapperImpl_Factory create(
      Provider usageStatsManagerProvider) {
    return new AppStandbyBucketWrapperImpl_Factory(usageStatsManagerProvider);
  }

  public static AppStandbyBucketWrapperImpl newInstance(
      UsageStatsManager usageStatsManager) {
    return new AppStandbyBucketWrapperImpl(usageStatsManager);
  }
}
