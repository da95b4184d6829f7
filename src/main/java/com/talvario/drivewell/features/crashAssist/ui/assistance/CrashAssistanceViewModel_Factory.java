/*
 * Builds a CrashAssistanceViewModel from eight dependencies. The constructor, or create, stores
 * one Provider per dependency and asks none of them for anything yet. Each get() call then pulls a
 * value from every provider, casts it to the matching parameter type and passes them all to
 * newInstance, which calls the view model constructor. Because values are fetched per call, every
 * get() builds a new view model from whatever the providers return at that moment. A provider that
 * throws stops construction before the constructor runs.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.LocationProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistMoreItemsMapper;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistanceViewModel_Factory implements Factory {
  /**
   * Providers are held rather than resolved values, so dependency lookup is deferred until get()
   * and repeated on every call.
   */
  private final Provider savedStateHandleProvider;

  private final Provider crashAssistSettingsServiceProvider;

  private final Provider locationProvider;

  private final Provider crashConfigProvider;

  private final Provider navigatorProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider crashAssistMoreItemsMapperProvider;

  private final Provider marketingMaterialsManagerProvider;

  public CrashAssistanceViewModel_Factory(Provider savedStateHandleProvider,
      Provider crashAssistSettingsServiceProvider, Provider locationProvider,
      Provider crashConfigProvider, Provider navigatorProvider,
      Provider analyticsLoggerComposeHelperProvider, Provider crashAssistMoreItemsMapperProvider,
      Provider marketingMaterialsManagerProvider) {
    // Only references are stored here; no provider is invoked, so creating the factory does not
    // touch any dependency.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.locationProvider = locationProvider;
    this.crashConfigProvider = crashConfigProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.crashAssistMoreItemsMapperProvider = crashAssistMoreItemsMapperProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  @Override
  public CrashAssistanceViewModel get() {
    // Provider.get() returns an untyped value here, so each result is cast. A provider bound to
    // the wrong type fails at this cast with ClassCastException, before the view model exists.
    // Arguments go in the same order as the newInstance parameters.
    return newInstance((SavedStateHandle) this.savedStateHandleProvider.get(), (CrashAssistSettingsService) this.crashAssistSettingsServiceProvider.get(), (LocationProvider) this.locationProvider.get(), (ConfigProvider<CrashAssistConfig>) this.crashConfigProvider.get(), (Navigator) this.navigatorProvider.get(), (AnalyticsLoggerComposeHelper) this.analyticsLoggerComposeHelperProvider.get(), (CrashAssistMoreItemsMapper) this.crashAssistMoreItemsMapperProvider.get(), (MarketingMaterialsManager) this.marketingMaterialsManagerProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static CrashAssistanceViewModel_Factory create(Provider savedStateHandleProvider,
      Provider crashAssistSettingsServiceProvider, Provider locationProvider,
      Provider crashConfigProvider, Provider navigatorProvider,
      Provider analyticsLoggerComposeHelperProvider, Provider crashAssistMoreItemsMapperProvider,
      Provider marketingMaterialsManagerProvider) {
    return new CrashAssistanceViewModel_Factory(savedStateHandleProvider, crashAssistSettingsServiceProvider, locationProvider, crashConfigProvider, navigatorProvider, analyticsLoggerComposeHelperProvider, crashAssistMoreItemsMapperProvider, marketingMaterialsManagerProvider);
  }

  /**
   * Takes values that are already resolved, so code holding concrete objects can build the view
   * model without going through providers.
   */
  public static CrashAssistanceViewModel newInstance(SavedStateHandle savedStateHandle,
      CrashAssistSettingsService crashAssistSettingsService, LocationProvider locationProvider,
      ConfigProvider<CrashAssistConfig> crashConfigProvider, Navigator navigator,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      CrashAssistMoreItemsMapper crashAssistMoreItemsMapper,
      MarketingMaterialsManager marketingMaterialsManager) {
    return new CrashAssistanceViewModel(savedStateHandle, crashAssistSettingsService, locationProvider, crashConfigProvider, navigator, analyticsLoggerComposeHelper, crashAssistMoreItemsMapper, marketingMaterialsManager);
  }
}
