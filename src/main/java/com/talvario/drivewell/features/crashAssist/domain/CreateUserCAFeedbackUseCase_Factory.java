/*
 * Creates CreateUserCAFeedbackUseCase instances from three providers: a DispatcherProvider, a
 * ProfileFieldService and a CrashAssistDataStoreManager. create() and the constructor only store
 * the providers. Each get() asks every provider for a value, casts it, and forwards the three
 * values in a fixed order to newInstance, which is the one place that calls the use case
 * constructor. Callers that already hold real dependencies can call newInstance directly and skip
 * the providers.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.data.service.ProfileFieldService;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CreateUserCAFeedbackUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider profileFieldServiceProvider;

  private final Provider crashAssistDataStoreManagerProvider;

  public CreateUserCAFeedbackUseCase_Factory(Provider dispatcherProvider,
      Provider profileFieldServiceProvider,
      Provider crashAssistDataStoreManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.profileFieldServiceProvider = profileFieldServiceProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
  }

  @Override
  public CreateUserCAFeedbackUseCase get() {
    // Providers are read left to right in constructor order. All three fields share the raw
    // Provider type, so swapping two of them would still compile and would fail only at run time,
    // on the cast.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (ProfileFieldService) profileFieldServiceProvider.get(), (CrashAssistDataStoreManager) crashAssistDataStoreManagerProvider.get());
  }

  public static CreateUserCAFeedbackUseCase_Factory create(
      Provider dispatcherProvider,
      Provider profileFieldServiceProvider,
      Provider crashAssistDataStoreManagerProvider) {
    return new CreateUserCAFeedbackUseCase_Factory(dispatcherProvider, profileFieldServiceProvider, crashAssistDataStoreManagerProvider);
  }

  public static CreateUserCAFeedbackUseCase newInstance(DispatcherProvider dispatcherProvider,
      ProfileFieldService profileFieldService,
      CrashAssistDataStoreManager crashAssistDataStoreManager) {
    return new CreateUserCAFeedbackUseCase(dispatcherProvider, profileFieldService, crashAssistDataStoreManager);
  }
}
