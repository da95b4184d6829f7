/*
 * Builds an AboutDiscountViewModel for Dagger from a Provider of DiscountUserUseCase. get resolves
 * one use case per call and passes it to the constructor, and newInstance serves callers that
 * already hold a use case.
 */
package com.talvario.drivewell.features.discount.ui.details;

import com.talvario.drivewell.features.discount.domain.DiscountUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AboutDiscountViewModel_Factory implements Factory<AboutDiscountViewModel> {
  private final Provider<DiscountUserUseCase> discountUserUseCaseProvider;

  public AboutDiscountViewModel_Factory(
      Provider<DiscountUserUseCase> discountUserUseCaseProvider) {
    this.discountUserUseCaseProvider = discountUserUseCaseProvider;
  }

  @Override
  public AboutDiscountViewModel get() {
    // Each call produces a distinct view model, and it shares the use case only if the provider is
    // scoped to return the same one.
    return newInstance(discountUserUseCaseProvider.get());
  }

  public static AboutDiscountViewModel_Factory create(
      Provider<DiscountUserUseCase> discountUserUseCaseProvider) {
    return new AboutDiscountViewModel_Factory(discountUserUseCaseProvider);
  }

  public static AboutDiscountViewModel newInstance(DiscountUserUseCase discountUserUseCase) {
    return new AboutDiscountViewModel(discountUserUseCase);
  }
}
