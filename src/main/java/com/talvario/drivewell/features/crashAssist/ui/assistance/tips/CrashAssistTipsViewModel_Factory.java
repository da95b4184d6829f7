/*
 * Builds CrashAssistTipsViewModel instances from providers of its four dependencies. The
 * constructor or create stores the providers; each get() then pulls one value from every provider,
 * casts it to the parameter type and passes all four to newInstance, which calls the view model
 * constructor directly. Callers that already hold the dependencies can use newInstance alone.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistTipsViewModel_Factory implements Factory {
  /**
   * The providers are raw types, so a provider yielding the wrong type fails only inside get(),
   * with a ClassCastException.
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider marketingMaterialsManagerProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  public CrashAssistTipsViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider marketingMaterialsManagerProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public CrashAssistTipsViewModel get() {
    // The argument order must match newInstance: saved state, navigator, marketing materials, then
    // analytics logger. Every call asks each provider again and constructs a new view model.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get());
  }

  public static CrashAssistTipsViewModel_Factory create(
      Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider marketingMaterialsManagerProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    return new CrashAssistTipsViewModel_Factory(savedStateHandleProvider, navigatorProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  public static CrashAssistTipsViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new CrashAssistTipsViewModel(savedStateHandle, navigator, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }
}
