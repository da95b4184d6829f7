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

import ec.a_2;

import pb.c_2;

/**
 * Holds one provider for each constructor argument of PNCCollectionViewModel. Every get() builds a
 * new view model and calls every provider again, so nothing is cached here.
 */
public final class PNCCollectionViewModel_Factory implements c_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 navigatorProvider;

  private final a_2 requestPNCVerificationUseCaseProvider;

  private final a_2 serverErrorCodeMapperProvider;

  private final a_2 crashAssistConfigProvider;

  private final a_2 geoPhoneServiceProvider;

  private final a_2 profileManagerProvider;

  private final a_2 marketingMaterialsManagerProvider;

  private final a_2 analyticsLoggerComposeHelperProvider;

  private final a_2 uiToolbarUpdaterProvider;

  /**
   * Providers are stored as given and are not checked for null; a null provider only fails when
   * get() runs.
   */
  public PNCCollectionViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 requestPNCVerificationUseCaseProvider,
      a_2 serverErrorCodeMapperProvider,
      a_2 crashAssistConfigProvider,
      a_2 geoPhoneServiceProvider,
      a_2 profileManagerProvider,
      a_2 marketingMaterialsManagerProvider,
      a_2 analyticsLoggerComposeHelperProvider,
      a_2 uiToolbarUpdaterProvider) {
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
    // The casts follow the constructor's argument order. The raw casts mean a provider of the
    // wrong type fails here at runtime with ClassCastException, not at compile time.
    // crashAssistConfigProvider must yield a ConfigProvider holding CrashAssistConfig, since the
    // generic cast is unchecked.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (RequestPNCVerificationUseCase) requestPNCVerificationUseCaseProvider.get(), (ServerErrorCodeMapper) serverErrorCodeMapperProvider.get(), (ConfigProvider) crashAssistConfigProvider.get(), (GeoPhoneService) geoPhoneServiceProvider.get(), (ProfileManager) profileManagerProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ComposeUIToolbarUpdater) uiToolbarUpdaterProvider.get());
  }

  /**
   * Only wraps the providers. None of them is called until get().
   */
  public static PNCCollectionViewModel_Factory create(
      a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 requestPNCVerificationUseCaseProvider,
      a_2 serverErrorCodeMapperProvider,
      a_2 crashAssistConfigProvider,
      a_2 geoPhoneServiceProvider,
      a_2 profileManagerProvider,
      a_2 marketingMaterialsManagerProvider,
      a_2 analyticsLoggerComposeHelperProvider,
      a_2 uiToolbarUpdaterProvider) {
    return new PNCCollectionViewModel_Factory(savedStateHandleProvider, navigatorProvider, requestPNCVerificationUseCaseProvider, serverErrorCodeMapperProvider, crashAssistConfigProvider, geoPhoneServiceProvider, profileManagerProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider, uiToolbarUpdaterProvider);
  }

  /**
   * Takes ready-made instances and bypasses the providers. The parameter order must match
   * PNCCollectionViewModel's constructor exactly.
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
