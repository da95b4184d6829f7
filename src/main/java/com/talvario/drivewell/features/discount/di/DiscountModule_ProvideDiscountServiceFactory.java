/*
 * Lets Dagger obtain a DiscountService from a DiscountModule instance. get delegates to the static
 * provideDiscountService, which calls the module's provider method and rejects a null result
 * before returning the service.
 */
package com.talvario.drivewell.features.discount.di;

import com.talvario.drivewell.features.discount.data.service.DiscountService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DiscountModule_ProvideDiscountServiceFactory implements Factory<DiscountService> {
  private final DiscountModule module;

  public DiscountModule_ProvideDiscountServiceFactory(DiscountModule module) {
    this.module = module;
  }

  @Override
  public DiscountService get() {
    return provideDiscountService(module);
  }

  public static DiscountModule_ProvideDiscountServiceFactory create(DiscountModule module) {
    return new DiscountModule_ProvideDiscountServiceFactory(module);
  }

  public static DiscountService provideDiscountService(DiscountModule instance) {
    DiscountService service = instance.provideDiscountService();
    // A null from the module throws a NullPointerException here, so dependents are never handed a
    // null service.
    Preconditions.checkNotNull(service);
    return service;
  }
}
