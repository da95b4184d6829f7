package com.talvario.drivewell.features.crashAssist.ui.pnc.info;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import ec.a_2;

import pb.c_2;

/**
 * Holds one provider for each PNCInfoDialogViewModel constructor argument. Every get() creates a
 * new view model and calls each provider again.
 */
public final class PNCInfoDialogViewModel_Factory implements c_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 navigatorProvider;

  private final a_2 marketingMaterialsManagerProvider;

  private final a_2 analyticsLoggerComposeHelperProvider;

  public PNCInfoDialogViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 marketingMaterialsManagerProvider,
      a_2 analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public PNCInfoDialogViewModel get() {
    // The casts follow the constructor's argument order. A provider of the wrong type fails here
    // at runtime with ClassCastException.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get());
  }

  public static PNCInfoDialogViewModel_Factory create(
      a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 marketingMaterialsManagerProvider,
      a_2 analyticsLoggerComposeHelperProvider) {
    return new PNCInfoDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Bypasses the providers. Parameter order must match PNCInfoDialogViewModel's constructor.
   */
  public static PNCInfoDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new PNCInfoDialogViewModel(savedStateHandle, navigator, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }
}
