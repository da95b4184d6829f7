package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.UserManager;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Creates the UserManager through SdkModule.Companion on each get(); this class keeps no instance
 * between calls.
 */
public final class SdkModule_Companion_ProvideUserManagerFactory implements c_2 {
  private final a_2 contextProvider;

  public SdkModule_Companion_ProvideUserManagerFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserManager get() {
    return provideUserManager((Context) contextProvider.get());
  }

  public static SdkModule_Companion_ProvideUserManagerFactory create(
      a_2 contextProvider) {
    return new SdkModule_Companion_ProvideUserManagerFactory(contextProvider);
  }

  /**
   * Can be called directly when a Context is already at hand, with no factory.
   */
  public static UserManager provideUserManager(Context context) {
    UserManager manager = SdkModule.Companion.provideUserManager(context);
    l_2.j(manager);
    return manager;
  }
}
