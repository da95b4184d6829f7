/*
 * Produces GetUserCAFeedbackUseCase instances. They take the same three dependencies, in the same
 * order, as the create-feedback use case in this package: a DispatcherProvider, a
 * ProfileFieldService and a CrashAssistDataStoreManager. The constructor and create() keep the
 * providers. get() reads one value from each provider on every call, casts it, and passes the
 * values to newInstance, which calls the use case constructor.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.data.service.ProfileFieldService;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUserCAFeedbackUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider profileFieldServiceProvider;

  private final Provider crashAssistDataStoreManagerProvider;

  public GetUserCAFeedbackUseCase_Factory(Provider dispatcherProvider,
      Provider profileFieldServiceProvider,
      Provider crashAssistDataStoreManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.profileFieldServiceProvider = profileFieldServiceProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
  }

  @Override
  public GetUserCAFeedbackUseCase get() {
    // Each provider is read once per call, in constructor order. Because the fields are raw
    // Provider types, a provider of the wrong type surfaces only here, as a ClassCastException.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (ProfileFieldService) profileFieldServiceProvider.get(), (CrashAssistDataStoreManager) crashAssistDataStoreManagerProvider.get());
  }

  public static GetUserCAFeedbackUseCase_Factory create(
      Provider dispatcherProvider,
      Provider profileFieldServiceProvider,
      Provider crashAssistDataStoreManagerProvider) {
    return new GetUserCAFeedbackUseCase_Factory(dispatcherProvider, profileFieldServiceProvider, crashAssistDataStoreManagerProvider);
  }

  public static GetUserCAFeedbackUseCase newInstance(DispatcherProvider dispatcherProvider,
      ProfileFieldService profileFieldService,
      CrashAssistDataStoreManager crashAssistDataStoreManager) {
    return new GetUserCAFeedbackUseCase(dispatcherProvider, profileFieldService, crashAssistDataStoreManager);
  }
}
