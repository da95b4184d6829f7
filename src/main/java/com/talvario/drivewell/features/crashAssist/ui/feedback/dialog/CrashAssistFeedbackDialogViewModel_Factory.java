/*
 * Builds CrashAssistFeedbackDialogViewModel instances for Dagger by holding one Provider per
 * constructor dependency and resolving them on demand. Callers get a factory through create, and
 * each get() call asks every provider for a value and passes the values, in constructor order, to
 * newInstance, which calls the view model's constructor directly. newInstance can also be used on
 * its own when the dependencies are already in hand.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback.dialog;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistFeedbackDialogViewModel_Factory implements Factory<CrashAssistFeedbackDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  /**
   * Supplies the crash-assist configuration source itself, not a resolved CrashAssistConfig, so
   * the view model receives the ConfigProvider wrapper.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  public CrashAssistFeedbackDialogViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.crashConfigProvider = crashConfigProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public CrashAssistFeedbackDialogViewModel get() {
    // Providers are queried on every call, so whether a dependency is shared or new depends on how
    // its Provider is scoped; the argument order must match newInstance's parameters.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), marketingMaterialsManagerProvider.get(), crashConfigProvider.get(), analyticsLoggerComposeHelperProvider.get());
  }

  public static CrashAssistFeedbackDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    // Returns a new factory on each call; nothing is cached here.
    return new CrashAssistFeedbackDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, marketingMaterialsManagerProvider, crashConfigProvider, analyticsLoggerComposeHelperProvider);
  }

  public static CrashAssistFeedbackDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, MarketingMaterialsManager marketingMaterialsManager,
      ConfigProvider<CrashAssistConfig> crashConfig,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    // Performs no null checks, so whatever values are passed go straight into the constructor.
    return new CrashAssistFeedbackDialogViewModel(savedStateHandle, navigator, marketingMaterialsManager, crashConfig, analyticsLoggerComposeHelper);
  }
}
