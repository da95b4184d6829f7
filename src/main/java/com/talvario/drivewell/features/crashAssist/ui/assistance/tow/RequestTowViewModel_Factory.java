package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new RequestTowViewModel on each get() and asks all four providers again every time.
 */
public final class RequestTowViewModel_Factory implements c_2 {
  private final a_2 savedStateHandleProvider;

  /**
   * Unlike the other fields, this one has no "Provider" suffix. It still holds a provider that
   * yields a ConfigProvider.
   */
  private final a_2 configProvider;

  private final a_2 analyticsLoggerComposeHelperProvider;

  private final a_2 marketingMaterialsManagerProvider;

  public RequestTowViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 configProvider,
      a_2 analyticsLoggerComposeHelperProvider,
      a_2 marketingMaterialsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.configProvider = configProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  @Override
  public RequestTowViewModel get() {
    // The cast to raw ConfigProvider is unchecked. CrashAssistConfig is not checked at run time,
    // so a provider of the wrong config type only fails later, where the config is read.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (ConfigProvider) configProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get());
  }

  public static RequestTowViewModel_Factory create(
      a_2 savedStateHandleProvider,
      a_2 configProvider,
      a_2 analyticsLoggerComposeHelperProvider,
      a_2 marketingMaterialsManagerProvider) {
    return new RequestTowViewModel_Factory(savedStateHandleProvider, configProvider, analyticsLoggerComposeHelperProvider, marketingMaterialsManagerProvider);
  }

  /**
   * Argument order differs from the tips factory: config comes second, analytics third, marketing
   * fourth.
   */
  public static RequestTowViewModel newInstance(SavedStateHandle savedStateHandle,
      ConfigProvider<CrashAssistConfig> configProvider,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      MarketingMaterialsManager marketingMaterialsManager) {
    return new RequestTowViewModel(savedStateHandle, configProvider, analyticsLoggerComposeHelper, marketingMaterialsManager);
  }
}
