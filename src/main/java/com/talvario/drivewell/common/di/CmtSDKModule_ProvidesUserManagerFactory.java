/*
 * Supplies the SDK UserManager to Dagger by passing a Context from contextProvider to
 * CmtSDKModule.providesUserManager on the module instance fixed at construction.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.sdk.UserManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtSDKModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final CmtSDKModule module;

  private final Provider<Context> contextProvider;

  public CmtSDKModule_ProvidesUserManagerFactory(CmtSDKModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserManager get() {
    return providesUserManager(module, contextProvider.get());
  }

  public static CmtSDKModule_ProvidesUserManagerFactory create(CmtSDKModule module,
      Provider<Context> contextProvider) {
    return new CmtSDKModule_ProvidesUserManagerFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides makes a null from the module fail right away with
   * NullPointerException instead of being injected.
   */
  public static UserManager providesUserManager(CmtSDKModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserManager(context));
  }
}
