/*
 * Exposes UserIdentifierService under the AppService type. get() takes the service from
 * implProvider and passes it through CommonModule.Companion.provideUserIdentifierService, whose
 * result is what consumers of AppService receive.
 */
package com.talvario.drivewell.common.di;

import com.talvario.drivewell.common.data.service.internal.UserIdentifierService;
import com.talvario.drivewell.features.account.data.service.AppService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideUserIdentifierServiceFactory implements Factory<AppService> {
  private final Provider<UserIdentifierService> implProvider;

  public CommonModule_Companion_ProvideUserIdentifierServiceFactory(
      Provider<UserIdentifierService> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AppService get() {
    return provideUserIdentifierService(implProvider.get());
  }

  public static CommonModule_Companion_ProvideUserIdentifierServiceFactory create(
      Provider<UserIdentifierService> implProvider) {
    return new CommonModule_Companion_ProvideUserIdentifierServiceFactory(implProvider);
  }

  /**
   * Static so the conversion can be used without a factory object; a null return from the module
   * fails with NullPointerException.
   */
  public static AppService provideUserIdentifierService(UserIdentifierService impl) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideUserIdentifierService(impl));
  }
}
