/*
 * Builds an EcoScoreRepositoryImpl for Dagger by calling its no-argument constructor and then
 * setting its PassThruRequester and EcoScoreDataStoreManager fields through the members injector's
 * static setters. Both dependencies arrive as Providers and are resolved once per get, so each
 * repository is fully populated before it is returned.
 */
package com.talvario.drivewell.features.ecoscore.data.repository;

import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager;
import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EcoScoreRepositoryImpl_Factory implements Factory<EcoScoreRepositoryImpl> {
  private final Provider<PassThruRequester> passThruRequesterProvider;

  private final Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider;

  public EcoScoreRepositoryImpl_Factory(
      Provider<PassThruRequester> passThruRequesterProvider,
      Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider) {
    this.passThruRequesterProvider = passThruRequesterProvider;
    this.ecoScoreDataStoreManagerProvider = ecoScoreDataStoreManagerProvider;
  }

  @Override
  public EcoScoreRepositoryImpl get() {
    // Both fields are unset until the two lines below run. Calling newInstance on its own
    // therefore yields a repository without its dependencies.
    EcoScoreRepositoryImpl instance = newInstance();
    EcoScoreRepositoryImpl_MembersInjector.injectPassThruRequester(instance, passThruRequesterProvider.get());
    EcoScoreRepositoryImpl_MembersInjector.injectEcoScoreDataStoreManager(instance, ecoScoreDataStoreManagerProvider.get());
    return instance;
  }

  public static EcoScoreRepositoryImpl_Factory create(
      Provider<PassThruRequester> passThruRequesterProvider,
      Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider) {
    return new EcoScoreRepositoryImpl_Factory(passThruRequesterProvider, ecoScoreDataStoreManagerProvider);
  }

  public static EcoScoreRepositoryImpl newInstance() {
    return new EcoScoreRepositoryImpl();
  }
}
