package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import ec.a_2;

import pb.c_2;

/**
 * Creates a new CrashAssistTipsViewModel on every get() call and asks all four providers again
 * each time, so this factory never keeps a view model of its own.
 */
public final class CrashAssistTipsViewModel_Factory implements c_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 navigatorProvider;

  private final a_2 marketingMaterialsManagerProvider;

  private final a_2 analyticsLoggerComposeHelperProvider;

  public CrashAssistTipsViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 marketingMaterialsManagerProvider,
      a_2 analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public CrashAssistTipsViewModel get() {
    // Each cast relies on its provider yielding that exact type. A wrongly wired provider fails
    // here with a ClassCastException, not when the factory is created.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get());
  }

  public static CrashAssistTipsViewModel_Factory create(
      a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 marketingMaterialsManagerProvider,
      a_2 analyticsLoggerComposeHelperProvider) {
    return new CrashAssistTipsViewModel_Factory(savedStateHandleProvider, navigatorProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Arguments go straight through in this order: state handle, navigator, marketing materials,
   * analytics helper.
   */
  public static CrashAssistTipsViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new CrashAssistTipsViewModel(savedStateHandle, navigator, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }
}
