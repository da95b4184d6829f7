/*
 * Builds a CrashAssistInfoViewModel from four dependencies. The constructor, or create, stores one
 * Provider per dependency. Each get() call pulls a value from every provider, casts it and passes
 * the values to newInstance, which calls the view model constructor. Values are fetched per call,
 * so each get() produces a new view model.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistInfoViewModel_Factory implements Factory {
  /**
   * Held as providers so that nothing is resolved when the factory is built, only when get() runs.
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider marketingMaterialsManagerProvider;

  public CrashAssistInfoViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider analyticsLoggerComposeHelperProvider,
      Provider marketingMaterialsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  @Override
  public CrashAssistInfoViewModel get() {
    // Each cast must match the provider's real value type, or it throws ClassCastException before
    // construction. Arguments follow the newInstance parameter order.
    return newInstance((SavedStateHandle) this.savedStateHandleProvider.get(), (Navigator) this.navigatorProvider.get(), (AnalyticsLoggerComposeHelper) this.analyticsLoggerComposeHelperProvider.get(), (MarketingMaterialsManager) this.marketingMaterialsManagerProvider.get());
  }

  public static CrashAssistInfoViewModel_Factory create(Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider analyticsLoggerComposeHelperProvider,
      Provider marketingMaterialsManagerProvider) {
    return new CrashAssistInfoViewModel_Factory(savedStateHandleProvider, navigatorProvider, analyticsLoggerComposeHelperProvider, marketingMaterialsManagerProvider);
  }

  /**
   * Lets callers that already hold resolved values build the view model without providers.
   */
  public static CrashAssistInfoViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      MarketingMaterialsManager marketingMaterialsManager) {
    return new CrashAssistInfoViewModel(savedStateHandle, navigator, analyticsLoggerComposeHelper, marketingMaterialsManager);
  }
}
