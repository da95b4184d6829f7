/*
 * Dagger factory that, on each get(), resolves a WorkManager from its provider and builds a new
 * BtScan8WorkSchedulerImpl around it.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

public final class BtScan8WorkSchedulerImpl_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider workManagerProvider;

  public BtScan8WorkSchedulerImpl_Factory(javax.inject.Provider workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public BtScan8WorkSchedulerImpl get() {
    // Fails with ClassCastException if the provider yields something other than a WorkManager.
    return newInstance((WorkManager) workManagerProvider.get());
  }

  @NonNull
  public static BtScan8WorkSchedulerImpl_Factory create(
      javax.inject.Provider workManagerProvider) {
    return new BtScan8WorkSchedulerImpl_Factory(workManagerProvider);
  }

  @NonNull
  public static BtScan8WorkSchedulerImpl newInstance(WorkManager workManager) {
    return new BtScan8WorkSchedulerImpl(workManager);
  }
}
