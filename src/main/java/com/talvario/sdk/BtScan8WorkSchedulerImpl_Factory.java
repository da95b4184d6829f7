package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

/**
 * Builds a new BtScan8WorkSchedulerImpl on each get(), wrapping the WorkManager its provider
 * yields.
 */
public final class BtScan8WorkSchedulerImpl_Factory implements pb.c_2 {
  private final ec.a_2 workManagerProvider;

  public BtScan8WorkSchedulerImpl_Factory(ec.a_2 workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public BtScan8WorkSchedulerImpl get() {
    // Throws ClassCastException if the provider yields anything but a WorkManager.
    return newInstance((WorkManager) workManagerProvider.get());
  }

  @NonNull
  public static BtScan8WorkSchedulerImpl_Factory create(
      ec.a_2 workManagerProvider) {
    return new BtScan8WorkSchedulerImpl_Factory(workManagerProvider);
  }

  @NonNull
  public static BtScan8WorkSchedulerImpl newInstance(WorkManager workManager) {
    return new BtScan8WorkSchedulerImpl(workManager);
  }
}
