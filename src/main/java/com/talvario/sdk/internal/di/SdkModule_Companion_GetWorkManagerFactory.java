/*
 * Dagger factory that reads the Context from its provider on every get() and passes it to
 * SdkModule.Companion.getWorkManager, returning whatever WorkManager the module gives. create only
 * stores the provider.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Preconditions;

public final class SdkModule_Companion_GetWorkManagerFactory implements Factory {
  private final Provider contextProvider;

  public SdkModule_Companion_GetWorkManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The cast happens after the fetch, so a provider that returns something other than a Context
    // fails here with ClassCastException.
    return getWorkManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_GetWorkManagerFactory create(Provider contextProvider) {
    return new SdkModule_Companion_GetWorkManagerFactory(contextProvider);
  }

  /**
   * Static so callers can skip the factory. The result goes through Preconditions.checkNotNullFromProvides first.
   */
  public static WorkManager getWorkManager(Context context) {
    WorkManager workManager = SdkModule.Companion.getWorkManager(context);
    Preconditions.checkNotNullFromProvides(workManager);
    return workManager;
  }
}
