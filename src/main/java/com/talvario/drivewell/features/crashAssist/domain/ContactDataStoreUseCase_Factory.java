/*
 * Builds a ContactDataStoreUseCase from one repository provider: get() pulls a ContactRepository
 * from the stored Provider, casts it, and passes it to newInstance, which calls the constructor.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.features.crashAssist.data.repository.ContactRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactDataStoreUseCase_Factory implements Factory {
  private final Provider contactRepositoryProvider;

  public ContactDataStoreUseCase_Factory(Provider contactRepositoryProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public ContactDataStoreUseCase get() {
    // The Provider field is raw, so this cast is checked only at run time; a provider that yields
    // any other type fails here with ClassCastException.
    return newInstance((ContactRepository) contactRepositoryProvider.get());
  }

  public static ContactDataStoreUseCase_Factory create(
      Provider contactRepositoryProvider) {
    return new ContactDataStoreUseCase_Factory(contactRepositoryProvider);
  }

  public static ContactDataStoreUseCase newInstance(ContactRepository contactRepository) {
    return new ContactDataStoreUseCase(contactRepository);
  }
}
