package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;

import com.google.android.gms.location.ActivityRecognitionClient;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Supplies the ActivityRecognitionClient from FgsAndroidModule.Companion. This class keeps
 * nothing, so any reuse of clients is up to the module.
 */
public final class FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory implements c_2 {
  private final a_2 contextProvider;

  public FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory(
      a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityRecognitionClient get() {
    // The provider's value is cast to Context. A provider of another type throws
    // ClassCastException here.
    return provideActivityRecognitionClient$fgs_impl_release((Context) contextProvider.get());
  }

  public static FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory create(
      a_2 contextProvider) {
    return new FgsAndroidModule_Companion_ProvideActivityRecognitionClient$fgs_impl_releaseFactory(contextProvider);
  }

  public static ActivityRecognitionClient provideActivityRecognitionClient$fgs_impl_release(Context context) {
    ActivityRecognitionClient client = FgsAndroidModule.Companion.provideActivityRecognitionClient$fgs_impl_release(context);
    l_2.j(client);
    return client;
  }
}
