/*
 * Supplies a WorkManager to Dagger. Each get call resolves a Context from the stored provider and
 * passes it to getWorkManager, which asks the module for the manager. Because the result goes
 * through a null check, a null from the module raises NullPointerException instead of reaching the
 * injection site.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.work.WorkManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_GetWorkManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_GetWorkManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return getWorkManager((Context) contextProvider.get());
  }

  /**
   * Stores the provider without calling it, so the Context is fetched only when get runs.
   */
  public static AndroidModule_Companion_GetWorkManagerFactory create(Provider contextProvider) {
    return new AndroidModule_Companion_GetWorkManagerFactory(contextProvider);
  }

  /**
   * Can be called without a factory instance. It returns the module's own reference after passing
   * it to Preconditions.checkNotNullFromProvides.
   */
  public static WorkManager getWorkManager(Context context) {
    WorkManager workManager = AndroidModule.Companion.getWorkManager(context);
    Preconditions.checkNotNullFromProvides(workManager);
    return workManager;
  }
}
