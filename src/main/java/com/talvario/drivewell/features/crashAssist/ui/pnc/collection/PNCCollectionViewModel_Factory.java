/*
 * Builds PNCCollectionViewModel from ten providers, one for each constructor argument. The
 * constructor and create() only store the providers. Nothing is resolved until get(), which calls
 * each provider once, in the constructor's argument order, and passes the cast results to
 * newInstance. Each get() therefore returns a new view model built from whatever objects the
 * providers supply at that moment. newInstance can also be called directly with concrete
 * dependencies, bypassing the providers.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.GeoPhoneService;
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.domain.RequestPNCVerificationUseCase;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PNCCollectionViewModel_Factory implements Factory {
  /**
   * The providers are raw-typed, so the casts in get() are the only runtime check on what each one
   * returns.
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider requestPNCVerificationUseCaseProvider;

  private final Provider serverErrorCodeMapperProvider;

  /**
   * Passed where newInstance expects ConfigProvider<CrashAssistConfig>. The cast in get() checks
   * only the raw ConfigProvider type, so the type argument is not verified at runtime.
   */
  private final Provider crashAssistConfigProvider;

  private final Provider geoPhoneServiceProvider;

  private final Provider profileManagerProvider;

  private final Provider marketingMaterialsManagerProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider uiToolbarUpdaterProvider;

  /**
   * Argument order must match the field order the get() casts assume. A provider in the wrong slot
   * fails in get() if its object is not of the expected type.
   */
  public PNCCollectionViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider requestPNCVerificationUseCaseProvider,
      Provider serverErrorCodeMapperProvider,
      Provider crashAssistConfigProvider,
      Provider geoPhoneServiceProvider,
      Provider profileManagerProvider,
      Provider marketingMaterialsManagerProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider uiToolbarUpdaterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.requestPNCVerificationUseCaseProvider = requestPNCVerificationUseCaseProvider;
    this.serverErrorCodeMapperProvider = serverErrorCodeMapperProvider;
    this.crashAssistConfigProvider = crashAssistConfigProvider;
    this.geoPhoneServiceProvider = geoPhoneServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.uiToolbarUpdaterProvider = uiToolbarUpdaterProvider;
  }

  @Override
  public PNCCollectionViewModel get() {
    // Calls the providers once per invocation. If any provider throws, or returns an object of the
    // wrong type, no view model is created.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (RequestPNCVerificationUseCase) requestPNCVerificationUseCaseProvider.get(), (ServerErrorCodeMapper) serverErrorCodeMapperProvider.get(), (ConfigProvider) crashAssistConfigProvider.get(), (GeoPhoneService) geoPhoneServiceProvider.get(), (ProfileManager) profileManagerProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ComposeUIToolbarUpdater) uiToolbarUpdaterProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call returns a new factory wrapping the same
   * providers.
   */
  public static PNCCollectionViewModel_Factory create(
      Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider requestPNCVerificationUseCaseProvider,
      Provider serverErrorCodeMapperProvider,
      Provider crashAssistConfigProvider,
      Provider geoPhoneServiceProvider,
      Provider profileManagerProvider,
      Provider marketingMaterialsManagerProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider uiToolbarUpdaterProvider) {
    return new PNCCollectionViewModel_Factory(savedStateHandleProvider, navigatorProvider, requestPNCVerificationUseCaseProvider, serverErrorCodeMapperProvider, crashAssistConfigProvider, geoPhoneServiceProvider, profileManagerProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider, uiToolbarUpdaterProvider);
  }

  /**
   * Parameter order mirrors the PNCCollectionViewModel constructor, and get() supplies arguments
   * in this same order.
   */
  public static PNCCollectionViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, RequestPNCVerificationUseCase requestPNCVerificationUseCase,
      ServerErrorCodeMapper serverErrorCodeMapper,
      ConfigProvider<CrashAssistConfig> crashAssistConfig, GeoPhoneService geoPhoneService,
      ProfileManager profileManager, MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ComposeUIToolbarUpdater uiToolbarUpdater) {
    return new PNCCollectionViewModel(savedStateHandle, navigator, requestPNCVerificationUseCase, serverErrorCodeMapper, crashAssistConfig, geoPhoneService, profileManager, marketingMaterialsManager, analyticsLoggerComposeHelper, uiToolbarUpdater);
  }
}
