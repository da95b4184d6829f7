package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.EmergencyContactsService;

import ec.a_2;

import pb.b_2;
import pb.c_2;

/**
 * Each get() builds a new EmergencyContactsUseCase from four fields.
 */
public final class EmergencyContactsUseCase_Factory implements c_2 {
  private final a_2 dispatcherProvider;

  private final a_2 contactDataStoreManagerProvider;

  private final a_2 emergencyContactsServiceProvider;

  private final a_2 userManagerProvider;

  public EmergencyContactsUseCase_Factory(a_2 dispatcherProvider,
      a_2 contactDataStoreManagerProvider,
      a_2 emergencyContactsServiceProvider,
      a_2 userManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contactDataStoreManagerProvider = contactDataStoreManagerProvider;
    this.emergencyContactsServiceProvider = emergencyContactsServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public EmergencyContactsUseCase get() {
    // The first three fields are read with get() and cast. userManagerProvider is instead handed
    // whole to b_2.a, and that result becomes the userManager argument. Keep the order:
    // dispatcher, store manager, service, user manager.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (CrashAssistDataStoreManager) contactDataStoreManagerProvider.get(), (EmergencyContactsService) emergencyContactsServiceProvider.get(), b_2.a(userManagerProvider));
  }

  public static EmergencyContactsUseCase_Factory create(
      a_2 dispatcherProvider,
      a_2 contactDataStoreManagerProvider,
      a_2 emergencyContactsServiceProvider,
      a_2 userManagerProvider) {
    return new EmergencyContactsUseCase_Factory(dispatcherProvider, contactDataStoreManagerProvider, emergencyContactsServiceProvider, userManagerProvider);
  }

  /**
   * userManager is typed gb.a_2 rather than as a concrete manager class.
   */
  public static EmergencyContactsUseCase newInstance(DispatcherProvider dispatcherProvider,
      CrashAssistDataStoreManager contactDataStoreManager,
      EmergencyContactsService emergencyContactsService, gb.a_2 userManager) {
    return new EmergencyContactsUseCase(dispatcherProvider, contactDataStoreManager, emergencyContactsService, userManager);
  }
}
