/*
 * Builds PNCVerificationSuccessDialogViewModel instances for Dagger from four providers: a
 * saved-state handle, a navigator, a marketing materials manager and an analytics compose helper.
 * The constructor and create only store the providers. Each get call pulls one value from every
 * provider and passes them, in that order, to newInstance, which calls the view model constructor.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PNCVerificationSuccessDialogViewModel_Factory implements Factory<PNCVerificationSuccessDialogViewModel> {
  /**
   * The providers are kept rather than their values, so no dependency is resolved until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  public PNCVerificationSuccessDialogViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  /**
   * Every call returns a new view model. Its arguments are fetched from the providers at that
   * moment, and whether those are shared instances depends on how each provider is bound.
   */
  @Override
  public PNCVerificationSuccessDialogViewModel get() {
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(),
        marketingMaterialsManagerProvider.get(), analyticsLoggerComposeHelperProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and adds no caching.
   */
  public static PNCVerificationSuccessDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    return new PNCVerificationSuccessDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Can be called directly with ready-made dependencies, bypassing the providers. Its argument
   * order must stay in step with the view model constructor.
   */
  public static PNCVerificationSuccessDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new PNCVerificationSuccessDialogViewModel(savedStateHandle, navigator, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }
}
