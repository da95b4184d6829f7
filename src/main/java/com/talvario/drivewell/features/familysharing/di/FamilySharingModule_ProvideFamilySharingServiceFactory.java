/*
 * Wraps one FamilySharingModule so Dagger can get the family sharing service from it. Both get()
 * and outside callers go through the static provideFamilySharingService, which rejects a null
 * result.
 */
package com.talvario.drivewell.features.familysharing.di;

import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module again, so whether the service is shared is decided by the module.
 */
public final class FamilySharingModule_ProvideFamilySharingServiceFactory implements Factory<FamliySharingSDKService> {
  private final FamilySharingModule module;

  public FamilySharingModule_ProvideFamilySharingServiceFactory(FamilySharingModule module) {
    this.module = module;
  }

  @Override
  public FamliySharingSDKService get() {
    return provideFamilySharingService(module);
  }

  public static FamilySharingModule_ProvideFamilySharingServiceFactory create(FamilySharingModule module) {
    return new FamilySharingModule_ProvideFamilySharingServiceFactory(module);
  }

  public static FamliySharingSDKService provideFamilySharingService(FamilySharingModule instance) {
    FamliySharingSDKService service = instance.provideFamilySharingService();
    // A null from the module fails here with a NullPointerException instead of reaching whatever
    // had the service injected.
    Preconditions.checkNotNull(service);
    return service;
  }
}
