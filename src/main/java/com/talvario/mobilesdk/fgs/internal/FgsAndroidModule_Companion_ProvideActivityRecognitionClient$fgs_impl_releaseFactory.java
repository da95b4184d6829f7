/*
 * Supplies ActivityRecognitionClient objects for injection by taking a Context from the given
 * provider and handing it to FgsAndroidModule.Companion. Nothing is cached here, so each get()
 * asks the provider for a Context again and returns whatever the module method creates. The static
 * method lets a caller skip the factory object entirely.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;

import com.google.android.gms.location.ActivityRecognitionClient;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory implements Factory {
  private final Provider contextProvider;

  public FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory(
      Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityRecognitionClient get() {
    return provideActivityRecognitionClient$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory create(
      Provider contextProvider) {
    return new FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory(contextProvider);
  }

  public static ActivityRecognitionClient provideActivityRecognitionClient$fgs_impl_release(Context context) {
    ActivityRecognitionClient client = FgsAndroidModule.Companion.provideActivityRecognitionClient$fgs_impl_release(context);
    // A null client from the module method fails here with an exception rather than reaching the
    // class that receives it.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
