/*
 * Supplies the AlarmManager. get resolves a Context from the stored provider and passes it to
 * provideAlarmManager, which asks the module for the manager.
 */
package com.talvario.sdk.internal.di;

import android.app.AlarmManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_Companion_ProvideAlarmManagerFactory implements Factory {
  private final Provider contextProvider;

  public AndroidModule_Companion_ProvideAlarmManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager((Context) contextProvider.get());
  }

  public static AndroidModule_Companion_ProvideAlarmManagerFactory create(
      Provider contextProvider) {
    return new AndroidModule_Companion_ProvideAlarmManagerFactory(contextProvider);
  }

  /**
   * Static, so callers holding a Context can skip the factory.
   * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null,
   * so a null never leaves this method.
   */
  public static AlarmManager provideAlarmManager(Context context) {
    AlarmManager manager = AndroidModule.Companion.provideAlarmManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
