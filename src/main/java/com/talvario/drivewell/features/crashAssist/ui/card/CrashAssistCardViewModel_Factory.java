/*
 * Builds a CrashAssistCardViewModel for Dagger from five Provider fields, one per constructor
 * argument. The graph passes the providers in through create or the constructor. Each later get()
 * pulls one value from every provider in field order and hands them to newInstance, which calls
 * the ViewModel constructor. newInstance can also be called directly with ready values, skipping
 * the providers.
 */
package com.talvario.drivewell.features.crashAssist.ui.card;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistCardViewModel_Factory implements Factory<CrashAssistCardViewModel> {
  /**
   * Providers are held instead of values, so each dependency is resolved when get() runs rather
   * than when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  public CrashAssistCardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<Navigator> navigatorProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  @Override
  public CrashAssistCardViewModel get() {
    // Each call asks all five providers once, and newInstance always uses new, so two get() calls
    // give two ViewModels; whether they share a service depends on what each provider returns.
    return newInstance(savedStateHandleProvider.get(), crashAssistSettingsServiceProvider.get(), analyticsLoggerComposeHelperProvider.get(), navigatorProvider.get(), marketingMaterialsManagerProvider.get());
  }

  public static CrashAssistCardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<Navigator> navigatorProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider) {
    // Same as the constructor; gives callers a static entry point alongside newInstance.
    return new CrashAssistCardViewModel_Factory(savedStateHandleProvider, crashAssistSettingsServiceProvider, analyticsLoggerComposeHelperProvider, navigatorProvider, marketingMaterialsManagerProvider);
  }

  public static CrashAssistCardViewModel newInstance(SavedStateHandle savedStateHandle,
      CrashAssistSettingsService crashAssistSettingsService,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper, Navigator navigator,
      MarketingMaterialsManager marketingMaterialsManager) {
    // Argument order must match the ViewModel constructor: state handle, settings service,
    // analytics helper, navigator, marketing manager.
    return new CrashAssistCardViewModel(savedStateHandle, crashAssistSettingsService, analyticsLoggerComposeHelper, navigator, marketingMaterialsManager);
  }
}
