/*
 * Supplies a NotificationManager by reading a Context from its provider and passing it to
 * FgsAndroidModule.Companion. Each get() repeats both steps, and no manager is kept here. Any
 * caching must come from the component that wraps this factory. The static method gives the same
 * result without a factory object.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class FgsAndroidModule_Companion_ProvideNotificationManager$fgs_impl_releaseFactory implements Factory {
  private final Provider contextProvider;

  public FgsAndroidModule_Companion_ProvideNotificationManager$fgs_impl_releaseFactory(
      Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvideNotificationManager$fgs_impl_releaseFactory create(
      Provider contextProvider) {
    return new FgsAndroidModule_Companion_ProvideNotificationManager$fgs_impl_releaseFactory(contextProvider);
  }

  public static NotificationManager provideNotificationManager$fgs_impl_release(Context context) {
    NotificationManager manager = FgsAndroidModule.Companion.provideNotificationManager$fgs_impl_release(context);
    // A null manager from the module ends in an exception here, so injected fields never receive
    // null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
