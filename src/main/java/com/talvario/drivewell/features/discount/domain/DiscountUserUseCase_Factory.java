/*
 * Builds a DiscountUserUseCase for Dagger and resolves its DiscountService through a Provider on
 * each get call, not when the factory is constructed. The static newInstance lets a caller that
 * already holds a service build the use case directly.
 */
package com.talvario.drivewell.features.discount.domain;

import com.talvario.drivewell.features.discount.data.service.DiscountService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiscountUserUseCase_Factory implements Factory<DiscountUserUseCase> {
  private final Provider<DiscountService> discountServiceProvider;

  public DiscountUserUseCase_Factory(Provider<DiscountService> discountServiceProvider) {
    this.discountServiceProvider = discountServiceProvider;
  }

  @Override
  public DiscountUserUseCase get() {
    // The provider is asked again on every call, so whether the service is shared depends on how
    // that provider is scoped.
    return newInstance(discountServiceProvider.get());
  }

  public static DiscountUserUseCase_Factory create(
      Provider<DiscountService> discountServiceProvider) {
    return new DiscountUserUseCase_Factory(discountServiceProvider);
  }

  public static DiscountUserUseCase newInstance(DiscountService discountService) {
    return new DiscountUserUseCase(discountService);
  }
}
