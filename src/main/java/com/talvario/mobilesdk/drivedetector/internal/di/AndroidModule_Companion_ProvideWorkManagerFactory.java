/*
 * Supplies WorkManager to Dagger: each get() takes a Context from the injected provider and passes
 * it to AndroidModule.Companion.provideWorkManager, through the static provideWorkManager that
 * other callers can also use directly.
 */
package com.talvario.mobilesdk.drivedetector.internal.di;

import android.content.Context;

import androidx.work.WorkManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class AndroidModule_Companion_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_Companion_ProvideWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_Companion_ProvideWorkManagerFactory create(
      Provider<Context> contextProvider) {
    return new AndroidModule_Companion_ProvideWorkManagerFactory(contextProvider);
  }

  public static WorkManager provideWorkManager(Context context) {
    WorkManager workManager = AndroidModule.Companion.provideWorkManager(context);
    // A null from the module method fails here with a NullPointerException instead of turning into
    // a later failure at the injection site.
    Preconditions.checkNotNullFromProvides(workManager);
    return workManager;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(contextProvider.get());
  }
}
