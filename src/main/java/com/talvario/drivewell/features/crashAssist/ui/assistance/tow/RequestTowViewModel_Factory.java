/*
 * Builds RequestTowViewModel instances from providers of its four dependencies. The constructor or
 * create keeps the providers; get() resolves each one, casts it and passes the values to
 * newInstance, which calls the view model constructor. newInstance also serves callers that
 * already hold the dependencies.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RequestTowViewModel_Factory implements Factory {
  private final Provider savedStateHandleProvider;

  /**
   * This provider's value is itself a ConfigProvider. get() casts it to the raw type, which
   * newInstance accepts as ConfigProvider<CrashAssistConfig> through an unchecked conversion.
   */
  private final Provider configProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider marketingMaterialsManagerProvider;

  public RequestTowViewModel_Factory(Provider savedStateHandleProvider,
      Provider configProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider marketingMaterialsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.configProvider = configProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  @Override
  public RequestTowViewModel get() {
    // The order must match newInstance: saved state, config, analytics logger, then marketing
    // materials. Each call builds a new view model.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (ConfigProvider) configProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get());
  }

  public static RequestTowViewModel_Factory create(
      Provider savedStateHandleProvider,
      Provider configProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider marketingMaterialsManagerProvider) {
    return new RequestTowViewModel_Factory(savedStateHandleProvider, configProvider, analyticsLoggerComposeHelperProvider, marketingMaterialsManagerProvider);
  }

  public static RequestTowViewModel newInstance(SavedStateHandle savedStateHandle,
      ConfigProvider<CrashAssistConfig> configProvider,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      MarketingMaterialsManager marketingMaterialsManager) {
    return new RequestTowViewModel(savedStateHandle, configProvider, analyticsLoggerComposeHelper, marketingMaterialsManager);
  }
}
