/*
 * Supplies EmergencyContactsUseCase instances built from a DispatcherProvider, a
 * CrashAssistDataStoreManager, an EmergencyContactsService and a user manager. The first three
 * dependencies are fetched from their providers on every get(). The user manager is not fetched
 * here: the use case receives a dagger.Lazy, and the underlying provider runs only when that Lazy
 * is first read. DoubleCheck then keeps that first result for later reads. newInstance is the
 * single place that calls the constructor.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.EmergencyContactsService;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class EmergencyContactsUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider contactDataStoreManagerProvider;

  private final Provider emergencyContactsServiceProvider;

  /**
   * This provider stays untouched until the use case reads the Lazy built from it. For an ordinary
   * provider, each get() of this factory wraps it in a new Lazy, so separate use case instances
   * cache their user managers separately.
   */
  private final Provider userManagerProvider;

  public EmergencyContactsUseCase_Factory(Provider dispatcherProvider,
      Provider contactDataStoreManagerProvider,
      Provider emergencyContactsServiceProvider,
      Provider userManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contactDataStoreManagerProvider = contactDataStoreManagerProvider;
    this.emergencyContactsServiceProvider = emergencyContactsServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public EmergencyContactsUseCase get() {
    // The first three fields are read with get() and cast. userManagerProvider is instead handed
    // whole to DoubleCheck.lazy, and that result becomes the userManager argument. Keep the order:
    // dispatcher, store manager, service, user manager.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (CrashAssistDataStoreManager) contactDataStoreManagerProvider.get(), (EmergencyContactsService) emergencyContactsServiceProvider.get(), DoubleCheck.lazy(userManagerProvider));
  }

  public static EmergencyContactsUseCase_Factory create(
      Provider dispatcherProvider,
      Provider contactDataStoreManagerProvider,
      Provider emergencyContactsServiceProvider,
      Provider userManagerProvider) {
    return new EmergencyContactsUseCase_Factory(dispatcherProvider, contactDataStoreManagerProvider, emergencyContactsServiceProvider, userManagerProvider);
  }

  /**
   * userManager is typed dagger.Lazy rather than as a concrete manager class.
   */
  public static EmergencyContactsUseCase newInstance(DispatcherProvider dispatcherProvider,
      CrashAssistDataStoreManager contactDataStoreManager,
      EmergencyContactsService emergencyContactsService, dagger.Lazy userManager) {
    return new EmergencyContactsUseCase(dispatcherProvider, contactDataStoreManager, emergencyContactsService, userManager);
  }
}
