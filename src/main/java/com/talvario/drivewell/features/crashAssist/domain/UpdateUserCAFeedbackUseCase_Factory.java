/*
 * Builds UpdateUserCAFeedbackUseCase instances from a DispatcherProvider and a
 * ProfileFieldService. Unlike the create and get feedback factories beside it, this one takes no
 * CrashAssistDataStoreManager. get() reads both providers on every call and passes the cast values
 * to newInstance.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.data.service.ProfileFieldService;
import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserCAFeedbackUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider profileFieldServiceProvider;

  public UpdateUserCAFeedbackUseCase_Factory(Provider dispatcherProvider,
      Provider profileFieldServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.profileFieldServiceProvider = profileFieldServiceProvider;
  }

  @Override
  public UpdateUserCAFeedbackUseCase get() {
    // Order matches newInstance: dispatcher, then profile field service. A wrong provider type
    // fails here at run time, on the cast.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (ProfileFieldService) profileFieldServiceProvider.get());
  }

  public static UpdateUserCAFeedbackUseCase_Factory create(
      Provider dispatcherProvider,
      Provider profileFieldServiceProvider) {
    return new UpdateUserCAFeedbackUseCase_Factory(dispatcherProvider, profileFieldServiceProvider);
  }

  public static UpdateUserCAFeedbackUseCase newInstance(DispatcherProvider dispatcherProvider,
      ProfileFieldService profileFieldService) {
    return new UpdateUserCAFeedbackUseCase(dispatcherProvider, profileFieldService);
  }
}
