package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.data.service.ProfileFieldService;
import com.talvario.drivewell.common.util.DispatcherProvider;

import ec.a_2;

import pb.c_2;

/**
 * Unlike the Create and Get feedback factories, this one takes no CrashAssistDataStoreManager.
 * Only the dispatcher and profile field service reach the use case.
 */
public final class UpdateUserCAFeedbackUseCase_Factory implements c_2 {
  private final a_2 dispatcherProvider;

  private final a_2 profileFieldServiceProvider;

  public UpdateUserCAFeedbackUseCase_Factory(a_2 dispatcherProvider,
      a_2 profileFieldServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.profileFieldServiceProvider = profileFieldServiceProvider;
  }

  @Override
  public UpdateUserCAFeedbackUseCase get() {
    // Each call builds a new use case, and the casts are checked only at this point.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (ProfileFieldService) profileFieldServiceProvider.get());
  }

  public static UpdateUserCAFeedbackUseCase_Factory create(
      a_2 dispatcherProvider,
      a_2 profileFieldServiceProvider) {
    return new UpdateUserCAFeedbackUseCase_Factory(dispatcherProvider, profileFieldServiceProvider);
  }

  public static UpdateUserCAFeedbackUseCase newInstance(DispatcherProvider dispatcherProvider,
      ProfileFieldService profileFieldService) {
    return new UpdateUserCAFeedbackUseCase(dispatcherProvider, profileFieldService);
  }
}
