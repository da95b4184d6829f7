/*
 * Fills the two injected fields of an existing EcoScoreRepositoryImpl. injectMembers pulls a
 * PassThruRequester and an EcoScoreDataStoreManager from its providers and assigns them through
 * static setters, which the repository factory also calls directly. The setters write the fields
 * directly, so those fields must be visible within this package.
 */
package com.talvario.drivewell.features.ecoscore.data.repository;

import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager;
import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EcoScoreRepositoryImpl_MembersInjector implements MembersInjector<EcoScoreRepositoryImpl> {
  private final Provider<PassThruRequester> passThruRequesterProvider;

  private final Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider;

  public EcoScoreRepositoryImpl_MembersInjector(
      Provider<PassThruRequester> passThruRequesterProvider,
      Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider) {
    this.passThruRequesterProvider = passThruRequesterProvider;
    this.ecoScoreDataStoreManagerProvider = ecoScoreDataStoreManagerProvider;
  }

  public static MembersInjector<EcoScoreRepositoryImpl> create(
      Provider<PassThruRequester> passThruRequesterProvider,
      Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider) {
    return new EcoScoreRepositoryImpl_MembersInjector(passThruRequesterProvider, ecoScoreDataStoreManagerProvider);
  }

  @Override
  public void injectMembers(EcoScoreRepositoryImpl instance) {
    // Each call fetches new values from the providers and overwrites whatever the fields held, so
    // injecting twice replaces both dependencies.
    injectPassThruRequester(instance, passThruRequesterProvider.get());
    injectEcoScoreDataStoreManager(instance, ecoScoreDataStoreManagerProvider.get());
  }

  public static void injectPassThruRequester(EcoScoreRepositoryImpl instance,
      PassThruRequester passThruRequester) {
    // No null check is made here, so a null argument leaves the field null.
    instance.passThruRequester = passThruRequester;
  }

  public static void injectEcoScoreDataStoreManager(EcoScoreRepositoryImpl instance,
      EcoScoreDataStoreManager ecoScoreDataStoreManager) {
    // Assigned independently of the requester field, so the order of the two setters does not
    // matter.
    instance.ecoScoreDataStoreManager = ecoScoreDataStoreManager;
  }
}
