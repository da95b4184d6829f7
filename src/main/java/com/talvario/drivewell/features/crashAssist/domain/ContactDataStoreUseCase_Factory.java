package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.features.crashAssist.data.repository.ContactRepository;

import ec.a_2;

import pb.c_2;

/**
 * Each get() builds a new ContactDataStoreUseCase. The repository cast is checked only then, so a
 * wrong binding throws ClassCastException at get(), not here.
 */
public final class ContactDataStoreUseCase_Factory implements c_2 {
  private final a_2 contactRepositoryProvider;

  public ContactDataStoreUseCase_Factory(a_2 contactRepositoryProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public ContactDataStoreUseCase get() {
    return newInstance((ContactRepository) contactRepositoryProvider.get());
  }

  public static ContactDataStoreUseCase_Factory create(
      a_2 contactRepositoryProvider) {
    return new ContactDataStoreUseCase_Factory(contactRepositoryProvider);
  }

  public static ContactDataStoreUseCase newInstance(ContactRepository contactRepository) {
    return new ContactDataStoreUseCase(contactRepository);
  }
}
