/*
 * Builds UddFgsManager objects for Dagger from two providers, one for a UddFgsRequirement and one
 * for an FgsStateRepository. Each get() call resolves both providers and constructs a new manager,
 * and newInstance does the same construction from values already in hand.
 */
package com.talvario.sdk.internal.udd.fgs;

import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UddFgsManager_Factory implements Factory {
  private final Provider requirementProvider;

  private final Provider repositoryProvider;

  public UddFgsManager_Factory(Provider requirementProvider,
      Provider repositoryProvider) {
    this.requirementProvider = requirementProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static UddFgsManager_Factory create(Provider requirementProvider,
      Provider repositoryProvider) {
    return new UddFgsManager_Factory(requirementProvider, repositoryProvider);
  }

  public static UddFgsManager newInstance(UddFgsRequirement requirement,
      FgsStateRepository repository) {
    return new UddFgsManager(requirement, repository);
  }

  @Override
  public UddFgsManager get() {
    // The raw providers force these casts, so a provider bound to the wrong type fails here with
    // ClassCastException rather than at compile time.
    return newInstance((UddFgsRequirement) requirementProvider.get(), (FgsStateRepository) repositoryProvider.get());
  }
}
