/*
 * Dagger factory for ConsentViewModel that holds one provider for each of its five use cases:
 * create, update, local lookup, user lookup and data store. get resolves all five providers and
 * passes them to newInstance, which calls the ViewModel constructor directly, so each get returns
 * a new ViewModel. create is the static entry that wraps the providers.
 */
package com.talvario.drivewell.features.userConsent.ui.viewmodel;

import com.talvario.drivewell.features.userConsent.domain.ConsentDataStoreUseCase;
import com.talvario.drivewell.features.userConsent.domain.CreateUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.domain.GetLocalConsentsUseCase;
import com.talvario.drivewell.features.userConsent.domain.GetUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.domain.UpdateUserConsentUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConsentViewModel_Factory implements Factory<ConsentViewModel> {
  /**
   * Only providers are kept, not use cases, so no use case is built until get runs.
   */
  private final Provider<CreateUserConsentUseCase> createUserConsentUseCaseProvider;

  private final Provider<UpdateUserConsentUseCase> updateUserConsentUseCaseProvider;

  private final Provider<GetLocalConsentsUseCase> getLocalConsentsUseCaseProvider;

  private final Provider<GetUserConsentUseCase> getUserConsentUseCaseProvider;

  private final Provider<ConsentDataStoreUseCase> consentDataStoreUseCaseProvider;

  /**
   * The parameter order matches create and the ViewModel constructor; all five types differ, so a
   * swapped argument fails to compile instead of wiring the wrong use case.
   */
  public ConsentViewModel_Factory(Provider<CreateUserConsentUseCase> createUserConsentUseCaseProvider,
      Provider<UpdateUserConsentUseCase> updateUserConsentUseCaseProvider,
      Provider<GetLocalConsentsUseCase> getLocalConsentsUseCaseProvider,
      Provider<GetUserConsentUseCase> getUserConsentUseCaseProvider,
      Provider<ConsentDataStoreUseCase> consentDataStoreUseCaseProvider) {
    this.createUserConsentUseCaseProvider = createUserConsentUseCaseProvider;
    this.updateUserConsentUseCaseProvider = updateUserConsentUseCaseProvider;
    this.getLocalConsentsUseCaseProvider = getLocalConsentsUseCaseProvider;
    this.getUserConsentUseCaseProvider = getUserConsentUseCaseProvider;
    this.consentDataStoreUseCaseProvider = consentDataStoreUseCaseProvider;
  }

  @Override
  public ConsentViewModel get() {
    // Providers are called left to right, each once per get; if one throws, the build stops and no
    // ViewModel is returned.
    return newInstance(createUserConsentUseCaseProvider.get(), updateUserConsentUseCaseProvider.get(), getLocalConsentsUseCaseProvider.get(), getUserConsentUseCaseProvider.get(), consentDataStoreUseCaseProvider.get());
  }

  public static ConsentViewModel_Factory create(
      Provider<CreateUserConsentUseCase> createUserConsentUseCaseProvider,
      Provider<UpdateUserConsentUseCase> updateUserConsentUseCaseProvider,
      Provider<GetLocalConsentsUseCase> getLocalConsentsUseCaseProvider,
      Provider<GetUserConsentUseCase> getUserConsentUseCaseProvider,
      Provider<ConsentDataStoreUseCase> consentDataStoreUseCaseProvider) {
    return new ConsentViewModel_Factory(createUserConsentUseCaseProvider, updateUserConsentUseCaseProvider, getLocalConsentsUseCaseProvider, getUserConsentUseCaseProvider, consentDataStoreUseCaseProvider);
  }

  /**
   * Takes the five use cases already built, for callers that do not go through providers.
   */
  public static ConsentViewModel newInstance(CreateUserConsentUseCase createUserConsentUseCase,
      UpdateUserConsentUseCase updateUserConsentUseCase,
      GetLocalConsentsUseCase getLocalConsentsUseCase,
      GetUserConsentUseCase getUserConsentUseCase,
      ConsentDataStoreUseCase consentDataStoreUseCase) {
    return new ConsentViewModel(createUserConsentUseCase, updateUserConsentUseCase, getLocalConsentsUseCase, getUserConsentUseCase, consentDataStoreUseCase);
  }
}
