/*
 * Builds a CrashAssistRequirementsViewModel from four dependencies. The constructor, or create,
 * stores one Provider for each dependency. Every get() call pulls a fresh value from each
 * provider, casts it and passes the values to newInstance, which calls the view model constructor.
 * Lookups happen per call, so each get() returns a new view model, and a failing provider stops
 * construction before it starts.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.features.account.data.service.ProfileManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistRequirementsViewModel_Factory implements Factory {
  /**
   * Providers are kept instead of values so that resolution waits until get().
   */
  private final Provider savedStateHandleProvider;

  private final Provider marketingMaterialsManagerProvider;

  private final Provider profileManagerProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  public CrashAssistRequirementsViewModel_Factory(Provider savedStateHandleProvider,
      Provider marketingMaterialsManagerProvider, Provider profileManagerProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public CrashAssistRequirementsViewModel get() {
    // Each cast has to match what the provider actually returns, or ClassCastException is thrown
    // here. Argument order matches newInstance.
    return newInstance((SavedStateHandle) this.savedStateHandleProvider.get(), (MarketingMaterialsManager) this.marketingMaterialsManagerProvider.get(), (ProfileManager) this.profileManagerProvider.get(), (AnalyticsLoggerComposeHelper) this.analyticsLoggerComposeHelperProvider.get());
  }

  public static CrashAssistRequirementsViewModel_Factory create(Provider savedStateHandleProvider,
      Provider marketingMaterialsManagerProvider, Provider profileManagerProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    return new CrashAssistRequirementsViewModel_Factory(savedStateHandleProvider, marketingMaterialsManagerProvider, profileManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Accepts already-resolved values, so the view model can be built without providers.
   */
  public static CrashAssistRequirementsViewModel newInstance(SavedStateHandle savedStateHandle,
      MarketingMaterialsManager marketingMaterialsManager, ProfileManager profileManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new CrashAssistRequirementsViewModel(savedStateHandle, marketingMaterialsManager, profileManager, analyticsLoggerComposeHelper);
  }
}
