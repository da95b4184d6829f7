/*
 * Builds a DiscountCardViewModel for Dagger from a Provider of DiscountUserUseCase. get takes one
 * use case from the provider and passes it to the constructor, so every call returns a new view
 * model.
 */
package com.talvario.drivewell.features.discount.ui.dashboard;

import com.talvario.drivewell.features.discount.domain.DiscountUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiscountCardViewModel_Factory implements Factory<DiscountCardViewModel> {
  private final Provider<DiscountUserUseCase> discountUserUseCaseProvider;

  public DiscountCardViewModel_Factory(
      Provider<DiscountUserUseCase> discountUserUseCaseProvider) {
    this.discountUserUseCaseProvider = discountUserUseCaseProvider;
  }

  @Override
  public DiscountCardViewModel get() {
    // Nothing is cached here: each call yields a distinct view model and, depending on the
    // provider's scope, possibly a distinct use case.
    return newInstance(discountUserUseCaseProvider.get());
  }

  public static DiscountCardViewModel_Factory create(
      Provider<DiscountUserUseCase> discountUserUseCaseProvider) {
    return new DiscountCardViewModel_Factory(discountUserUseCaseProvider);
  }

  public static DiscountCardViewModel newInstance(DiscountUserUseCase discountUserUseCase) {
    return new DiscountCardViewModel(discountUserUseCase);
  }
}
