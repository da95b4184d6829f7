package com.talvario.drivewell.features.userConsent.ui.viewmodel;

import com.talvario.drivewell.features.userConsent.domain.ConsentDataStoreUseCase;
import com.talvario.drivewell.features.userConsent.domain.CreateUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.domain.GetLocalConsentsUseCase;
import com.talvario.drivewell.features.userConsent.domain.GetUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.domain.UpdateUserConsentUseCase;

import ec.a_2;

import pb.c_2;

/**
 * Holds only providers, so no use case is obtained until get() runs, and each get() builds a
 * separate ConsentViewModel.
 */
public final class ConsentViewModel_Factory implements c_2<ConsentViewModel> {
  private final a_2<CreateUserConsentUseCase> createUserConsentUseCaseProvider;

  private final a_2<UpdateUserConsentUseCase> updateUserConsentUseCaseProvider;

  private final a_2<GetLocalConsentsUseCase> getLocalConsentsUseCaseProvider;

  private final a_2<GetUserConsentUseCase> getUserConsentUseCaseProvider;

  private final a_2<ConsentDataStoreUseCase> consentDataStoreUseCaseProvider;

  public ConsentViewModel_Factory(a_2<CreateUserConsentUseCase> createUserConsentUseCaseProvider,
      a_2<UpdateUserConsentUseCase> updateUserConsentUseCaseProvider,
      a_2<GetLocalConsentsUseCase> getLocalConsentsUseCaseProvider,
      a_2<GetUserConsentUseCase> getUserConsentUseCaseProvider,
      a_2<ConsentDataStoreUseCase> consentDataStoreUseCaseProvider) {
    this.createUserConsentUseCaseProvider = createUserConsentUseCaseProvider;
    this.updateUserConsentUseCaseProvider = updateUserConsentUseCaseProvider;
    this.getLocalConsentsUseCaseProvider = getLocalConsentsUseCaseProvider;
    this.getUserConsentUseCaseProvider = getUserConsentUseCaseProvider;
    this.consentDataStoreUseCaseProvider = consentDataStoreUseCaseProvider;
  }

  @Override
  public ConsentViewModel get() {
    // Asks each of the five providers once, in constructor order, then passes the results straight
    // to newInstance.
    return newInstance(createUserConsentUseCaseProvider.get(), updateUserConsentUseCaseProvider.get(), getLocalConsentsUseCaseProvider.get(), getUserConsentUseCaseProvider.get(), consentDataStoreUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it keeps the same five-provider order.
   */
  public static ConsentViewModel_Factory create(
      a_2<CreateUserConsentUseCase> createUserConsentUseCaseProvider,
      a_2<UpdateUserConsentUseCase> updateUserConsentUseCaseProvider,
      a_2<GetLocalConsentsUseCase> getLocalConsentsUseCaseProvider,
      a_2<GetUserConsentUseCase> getUserConsentUseCaseProvider,
      a_2<ConsentDataStoreUseCase> consentDataStoreUseCaseProvider) {
    return new ConsentViewModel_Factory(createUserConsentUseCaseProvider, updateUserConsentUseCaseProvider, getLocalConsentsUseCaseProvider, getUserConsentUseCaseProvider, consentDataStoreUseCaseProvider);
  }

  /**
   * Parameter order must match the ConsentViewModel constructor; the five parameter types all
   * differ, so a swapped argument fails to compile rather than wiring the wrong use case.
   */
  public static ConsentViewModel newInstance(CreateUserConsentUseCase createUserConsentUseCase,
      UpdateUserConsentUseCase updateUserConsentUseCase,
      GetLocalConsentsUseCase getLocalConsentsUseCase,
      GetUserConsentUseCase getUserConsentUseCase,
      ConsentDataStoreUseCase consentDataStoreUseCase) {
    return new ConsentViewModel(createUserConsentUseCase, updateUserConsentUseCase, getLocalConsentsUseCase, getUserConsentUseCase, consentDataStoreUseCase);
  }
}
