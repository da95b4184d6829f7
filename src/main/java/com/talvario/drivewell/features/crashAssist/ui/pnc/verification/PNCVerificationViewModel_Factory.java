/*
 * Builds PNCVerificationViewModel instances from ten providers. These cover the saved state,
 * navigation, the two PNC verification use cases, server error mapping, SMS retrieval, crash
 * assist config, marketing materials and analytics. create and the constructor only store the
 * providers. get resolves each provider and passes the results to newInstance, which calls the
 * view model constructor, so every get call builds a new view model and asks every provider again.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.domain.PNCVerificationUseCase;
import com.talvario.drivewell.features.crashAssist.domain.RequestPNCVerificationUseCase;
import com.talvario.drivewell.features.sms.data.service.DWSmsRetriever;
import com.talvario.drivewell.features.sms.data.service.SMSPinRetriever;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PNCVerificationViewModel_Factory implements Factory<PNCVerificationViewModel> {
  /**
   * Requested at get time, so each view model receives whatever handle the provider yields at that
   * moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PNCVerificationUseCase> pncVerificationUseCaseProvider;

  private final Provider<RequestPNCVerificationUseCase> requestPNCVerificationUseCaseProvider;

  private final Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider;

  private final Provider<DWSmsRetriever> smsRetrieverProvider;

  private final Provider<SMSPinRetriever> smsPinRetrieverProvider;

  /**
   * Typed to CrashAssistConfig, unlike the untyped ConfigProvider in the fragment injector, and it
   * reaches the view model as a constructor argument.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  /**
   * Stores the providers untouched; no provider is called until get runs.
   */
  public PNCVerificationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PNCVerificationUseCase> pncVerificationUseCaseProvider,
      Provider<RequestPNCVerificationUseCase> requestPNCVerificationUseCaseProvider,
      Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider,
      Provider<DWSmsRetriever> smsRetrieverProvider,
      Provider<SMSPinRetriever> smsPinRetrieverProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.pncVerificationUseCaseProvider = pncVerificationUseCaseProvider;
    this.requestPNCVerificationUseCaseProvider = requestPNCVerificationUseCaseProvider;
    this.serverErrorCodeMapperProvider = serverErrorCodeMapperProvider;
    this.smsRetrieverProvider = smsRetrieverProvider;
    this.smsPinRetrieverProvider = smsPinRetrieverProvider;
    this.crashAssistConfigProvider = crashAssistConfigProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  /**
   * Forwards the ten providers unchanged to the constructor, in the same order.
   */
  public static PNCVerificationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<PNCVerificationUseCase> pncVerificationUseCaseProvider,
      Provider<RequestPNCVerificationUseCase> requestPNCVerificationUseCaseProvider,
      Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider,
      Provider<DWSmsRetriever> smsRetrieverProvider,
      Provider<SMSPinRetriever> smsPinRetrieverProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    return new PNCVerificationViewModel_Factory(savedStateHandleProvider, navigatorProvider, pncVerificationUseCaseProvider, requestPNCVerificationUseCaseProvider, serverErrorCodeMapperProvider, smsRetrieverProvider, smsPinRetrieverProvider, crashAssistConfigProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Builds the view model directly from ready values, for callers that already hold the
   * dependencies. The argument order is the constructor's order, so adding a dependency means
   * changing this list, get and the view model together.
   */
  public static PNCVerificationViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      PNCVerificationUseCase pncVerificationUseCase,
      RequestPNCVerificationUseCase requestPNCVerificationUseCase,
      ServerErrorCodeMapper serverErrorCodeMapper, DWSmsRetriever smsRetriever,
      SMSPinRetriever smsPinRetriever,
      ConfigProvider<CrashAssistConfig> crashAssistConfigProvider,
      MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new PNCVerificationViewModel(savedStateHandle, navigator, pncVerificationUseCase, requestPNCVerificationUseCase, serverErrorCodeMapper, smsRetriever, smsPinRetriever, crashAssistConfigProvider, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }

  /**
   * Resolves all ten providers in argument order before construction; if a provider throws, no
   * view model is created.
   */
  @Override
  public PNCVerificationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), pncVerificationUseCaseProvider.get(), requestPNCVerificationUseCaseProvider.get(), serverErrorCodeMapperProvider.get(), smsRetrieverProvider.get(), smsPinRetrieverProvider.get(), crashAssistConfigProvider.get(), marketingMaterialsManagerProvider.get(), analyticsLoggerComposeHelperProvider.get());
  }
}
