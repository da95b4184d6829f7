/*
 * Dagger factory for MoreViewModel. It holds one provider for each store manager, and get() asks
 * both providers for an instance on every call, so each call builds a new view model. create()
 * wraps the providers, and newInstance() builds the view model directly from ready dependencies.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements dagger.internal.Factory<MoreViewModel> {
  private final Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider;

  private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

  public MoreViewModel_Factory(Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider) {
    this.ecoScoreDataStoreManagerProvider = ecoScoreDataStoreManagerProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
  }

  @Override
  public MoreViewModel get() {
    return newInstance(ecoScoreDataStoreManagerProvider.get(), crashAssistDataStoreManagerProvider.get());
  }

  public static MoreViewModel_Factory create(
      Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManagerProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider) {
    return new MoreViewModel_Factory(ecoScoreDataStoreManagerProvider, crashAssistDataStoreManagerProvider);
  }

  public static MoreViewModel newInstance(EcoScoreDataStoreManager ecoScoreDataStoreManager,
      CrashAssistDataStoreManager crashAssistDataStoreManager) {
    return new MoreViewModel(ecoScoreDataStoreManager, crashAssistDataStoreManager);
  }
}
